// Stand-in for OkGo (com.lzy.okgo) StringCallback, short-named: onSuccess gets the answer's text,
// onError the failure.
package b.b.a.c;

import android.util.Log;

import com.lzy.okgo.model.a_2;

public abstract class d_2 {
    public abstract void onSuccess(a_2<String> response);

    public void onError(a_2<String> response) {
        Log.e("OkGo", "request failed", response.getException());
    }
}
