/* Stand-in server endpoints for the platform part (see StubServer). */
package stubserver;

final class PlatformEndpoints {
    private PlatformEndpoints() {
    }

    static void register() {
    }
}
