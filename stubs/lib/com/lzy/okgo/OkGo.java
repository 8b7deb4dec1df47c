// Stand-in for OkGo (com.lzy.okgo), handing on to OkHttp: post(url) starts a form POST.
package com.lzy.okgo;

import com.lzy.okgo.request.PostRequest;

public class OkGo {
    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }
}
