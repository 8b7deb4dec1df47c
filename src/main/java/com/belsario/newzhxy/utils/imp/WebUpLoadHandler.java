/*
 * Holds one pending file-chooser callback from a web page between opening the system picker and
 * receiving its result. openFileChooser stores the callback and starts the picker. The activity
 * has to pass its result for REQUEST_CODE to onResult, which answers the callback once and then
 * clears it.
 */
package com.belsario.newzhxy.utils.imp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;

/**
 * A page's file chooser: opens the system's chooser for result 4 and hands the chosen files back to
 * the page (none when cancelled).
 */
public class WebUpLoadHandler {
    public static final int REQUEST_CODE = 4;
    private final Activity activity;
    private ValueCallback<Uri[]> callback;

    public WebUpLoadHandler(Activity activity) {
        this.activity = activity;
    }

    public void openFileChooser(ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams params) {
        // A callback that is still pending gets null first, so the earlier request from the page
        // ends instead of being left open.
        if (this.callback != null) {
            this.callback.onReceiveValue(null);
        }
        this.callback = callback;
        String[] types = params == null ? null : params.getAcceptTypes();
        String type = types != null && types.length > 0 && !types[0].isEmpty() ? types[0] : "*/*";
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType(type);
        activity.startActivityForResult(Intent.createChooser(intent, "File Chooser"), REQUEST_CODE);
    }

    public void onResult(int resultCode, Intent data) {
        if (callback == null) {
            return;
        }
        Uri[] result = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            // Several chosen files arrive as ClipData, and a single file as the intent's data.
            if (data.getClipData() != null) {
                result = new Uri[data.getClipData().getItemCount()];
                for (int i = 0; i < result.length; i++) {
                    result[i] = data.getClipData().getItemAt(i).getUri();
                }
            } else if (data.getData() != null) {
                result = new Uri[]{data.getData()};
            }
        }
        // Null is delivered on cancel or when no data came back. Clearing the callback afterwards
        // keeps it from being answered twice.
        callback.onReceiveValue(result);
        callback = null;
    }
}
