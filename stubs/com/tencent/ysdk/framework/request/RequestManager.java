/* Stand-in for Tencent YSDK's RequestManager (YSDK's server requests): a request runs when it is added. */
package com.tencent.ysdk.framework.request;

public class RequestManager {
    private static final RequestManager instance = new RequestManager();

    public static RequestManager getInstance() {
        return instance;
    }

    public void addRequest(Runnable request) {
        request.run();
    }
}
