// Stand-in for OkGo (com.lzy.okgo), short-named, handing on to OkHttp: k(url) starts a form POST,
// u sets its tag, t adds a parameter, d() runs it now and e(callback) runs it in the background.
package b.b.a;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import b.b.a.c.d_2;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class a_2<T> {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final String url;
    private final FormBody.Builder form = new FormBody.Builder();
    private Object tag;

    private a_2(String url) {
        this.url = url;
    }

    public static <T> b.b.a.a_2<T> k(String url) {
        return new b.b.a.a_2<>(url);
    }

    public b.b.a.a_2<T> u(Object tag) {
        this.tag = tag;
        return this;
    }

    public b.b.a.a_2<T> t(String key, String value) {
        form.add(key, value == null ? "" : value);
        return this;
    }

    private Call call() {
        return CLIENT.newCall(new Request.Builder().url(url).tag(tag).post(form.build()).build());
    }

    public Response d() throws IOException {
        return call().execute();
    }

    public void e(d_2 callback) {
        Handler main = new Handler(Looper.getMainLooper());
        call().enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                com.lzy.okgo.model.a_2<String> response = new com.lzy.okgo.model.a_2<>(null, e);
                main.post(() -> callback.onError(response));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() == null ? "" : response.body().string();
                boolean ok = response.isSuccessful();
                com.lzy.okgo.model.a_2<String> result = new com.lzy.okgo.model.a_2<>(body, ok ? null : new IOException("HTTP " + response.code()));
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
