// Stand-in for RxErrorHandler (me.jessyan): passes the errors of the app's requests to one listener.
package me.jessyan.rxerrorhandler.core;

public class RxErrorHandler {
    public interface ResponseErrorListener {
        void handleResponseError(Throwable t);
    }

    private final ResponseErrorListener listener;

    public RxErrorHandler(ResponseErrorListener listener) {
        this.listener = listener;
    }

    public void handleError(Throwable t) {
        listener.handleResponseError(t);
    }
}
