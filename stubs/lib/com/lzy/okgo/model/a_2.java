// Stand-in for OkGo (com.lzy.okgo) Response, short-named: a() is the body, getException the failure.
package com.lzy.okgo.model;

public class a_2<T> {
    private final T body;
    private final Throwable exception;

    public a_2(T body, Throwable exception) {
        this.body = body;
        this.exception = exception;
    }

    public T a() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }
}
