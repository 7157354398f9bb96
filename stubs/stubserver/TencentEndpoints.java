/* Stand-in server endpoints for the tencent part (see StubServer). */
package stubserver;

final class TencentEndpoints {
    private TencentEndpoints() {
    }

    static void register() {
    }
}
