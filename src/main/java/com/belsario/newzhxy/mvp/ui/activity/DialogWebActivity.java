/*
 * Shows a collect confirmation built from intent extras. On the right button it posts the page's
 * id, title, time and url, plus the stored access token, to the "otherPageUrl" preference followed
 * by "/api/collection/save". The result always carries a "msg" extra. It stays cancelled unless a
 * request answers. Then it holds the server's message with RESULT_OK, or a failure text with
 * RESULT_CANCELED.
 */
package com.belsario.newzhxy.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.vondear.rxtool.RxSPTool;

import com.belsario.newzhxy.R;

/**
 * Collects a page (the web screen's menu): shows its title and time and, on "收藏", sends it to the
 * school's pages server. The server's message (or that it was cancelled) goes back as "msg".
 */
public class DialogWebActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_web);
        // Set first, so leaving through the left button or back still returns RESULT_CANCELED with
        // a message; done replaces it once the request answers.
        setResult(RESULT_CANCELED, new Intent().putExtra("msg", "已取消收藏"));
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.tv_title)).setText(intent.getStringExtra("collectionTitle"));
        ((TextView) findViewById(R.id.tv_content)).setText(intent.getStringExtra("collectionTime"));
        findViewById(R.id.tv_leftbtn).setOnClickListener(v -> finish());
        findViewById(R.id.tv_rightbtn).setOnClickListener(v ->
                OkGo.<String>post(RxSPTool.getString(this, "otherPageUrl") + "/api/collection/save").tag(this)
                        .params("access_token", RxSPTool.getString(this, "accessToken"))
                        .params("id", intent.getStringExtra("collectionId"))
                        .params("title", intent.getStringExtra("collectionTitle"))
                        .params("time", intent.getStringExtra("collectionTime"))
                        .params("url", intent.getStringExtra("collectionUrl"))
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                // Any successful HTTP reply counts as collected and uses the
                                // body's "message" field as msg. A body that is not a JSON object
                                // makes the parse throw here.
                                done(RESULT_OK, JSONObject.parseObject(response.body()).getString("message"));
                            }

                            @Override
                            public void onError(Response<String> response) {
                                // The default OkGo error handling runs first, and then the result
                                // is replaced with a failure text.
                                super.onError(response);
                                done(RESULT_CANCELED, "收藏失败");
                            }
                        }));
    }

    private void done(int resultCode, String message) {
        // The result is set before finish so the caller receives it with this message.
        setResult(resultCode, new Intent().putExtra("msg", message));
        finish();
    }
}
