/* Stand-in server endpoints for the obvifen part (see StubServer). */
package stubserver;

final class ObvifenEndpoints {
    private ObvifenEndpoints() {
    }

    static void register() {
    }
}
