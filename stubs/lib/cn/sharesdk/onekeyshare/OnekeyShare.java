// Stand-in for ShareSDK's OnekeyShare (cn.sharesdk.onekeyshare), handing on to Android's share sheet.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

public class OnekeyShare {
    private String title;
    private String titleUrl;
    private String text;
    private String url;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * The image is dropped in this stub, while ShareSDK's OnekeyShare shares it.
     */
    public void setImageData(Bitmap image) {
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void show(Context context) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, text + "\n" + (url != null ? url : titleUrl));
        context.startActivity(Intent.createChooser(send, title));
    }
}
