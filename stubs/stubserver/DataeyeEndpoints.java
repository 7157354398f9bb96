/* Stand-in server endpoints for the dataeye part (see StubServer). */
package stubserver;

final class DataeyeEndpoints {
    private DataeyeEndpoints() {
    }

    static void register() {
    }
}
