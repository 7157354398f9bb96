/* Stand-in server endpoints for the core part (see StubServer). */
package stubserver;

final class CoreEndpoints {
    private CoreEndpoints() {
    }

    static void register() {
    }
}
