/* Stand-in server endpoints for the center part (see StubServer). */
package stubserver;

final class CenterEndpoints {
    private CenterEndpoints() {
    }

    static void register() {
    }
}
