// Stand-in for OkGo (com.lzy.okgo) PostRequest, handing on to OkHttp: a form POST. tag sets its tag,
// params adds a parameter, execute() runs it now and execute(callback) runs it in the background.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PostRequest<T> {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final String url;
    private final FormBody.Builder form = new FormBody.Builder();
    private Object tag;

    public PostRequest(String url) {
        this.url = url;
    }

    /**
     * The tag only rides on the OkHttp request, and nothing here cancels by it as OkGo's cancelTag
     * does.
     */
    public PostRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public PostRequest<T> params(String key, String value) {
        form.add(key, value == null ? "" : value);
        return this;
    }

    private Call call() {
        return CLIENT.newCall(new Request.Builder().url(url).tag(tag).post(form.build()).build());
    }

    public Response execute() throws IOException {
        return call().execute();
    }

    public void execute(StringCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        call().enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                com.lzy.okgo.model.Response<String> response = new com.lzy.okgo.model.Response<>(null, e);
                main.post(() -> callback.onError(response));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() == null ? "" : response.body().string();
                boolean ok = response.isSuccessful();
                com.lzy.okgo.model.Response<String> result = new com.lzy.okgo.model.Response<>(body, ok ? null : new IOException("HTTP " + response.code()));
                main.post(() -> {
                    if (ok) {
                        callback.onSuccess(result);
                    } else {
                        callback.onError(result);
                    }
                });
            }
        });
    }
}
