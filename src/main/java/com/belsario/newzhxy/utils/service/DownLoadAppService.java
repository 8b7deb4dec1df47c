/*
 * IntentService that downloads one file per intent on its worker thread into the app's external
 * Downloads folder, updating a notification as it goes. Each intent's extras supply the URL, the
 * file name and the notification id. On success it calls onDownloaded, which posts an UpdateEvent
 * on the default EventBus. On failure only the notification text changes. fileName and
 * onDownloaded are protected hooks that a subclass can override.
 */
package com.belsario.newzhxy.utils.service;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;

import com.belsario.newzhxy.R;
import com.belsario.newzhxy.mvp.model.entity.UpdateEvent;

import org.simple.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the new app ("download_url" into "download_file") with its progress in a notification
 * ("download_id"), then posts UpdateEvent with the file, which the home installs.
 */
public class DownLoadAppService extends IntentService {
    private static final String CHANNEL = "download";
    private final OkHttpClient client = new OkHttpClient();

    public DownLoadAppService() {
        super("DownLoadAppService");
    }

    protected String fileName(Intent intent) {
        return intent.getStringExtra("download_file");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String url = intent.getStringExtra("download_url");
        // Without a download_id extra, the notification id is 10.
        int id = intent.getIntExtra("download_id", 10);
        String name = fileName(intent);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android O a notification needs a channel. Creating an existing channel again has no
        // effect, so it is created for every intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "下载", NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder progress = new NotificationCompat.Builder(this, CHANNEL)
                .setSmallIcon(R.mipmap.ic_launcher).setContentTitle(name).setContentText("下载中").setOnlyAlertOnce(true);
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name);
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            // A failed status or a missing body is turned into an IOException so the failure
            // notification is shown.
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code());
            }
            long total = response.body().contentLength();
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int shown = -1;
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    // Example: 3 MB of 12 MB gives 25. With an unknown length (-1), percent stays
                    // 0 and the bar below is shown as indeterminate.
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    // The notification is re-posted only when the whole-number percent changes, at
                    // most 101 times per download instead of once per 8 KB chunk.
                    if (percent != shown) {
                        shown = percent;
                        manager.notify(id, progress.setProgress(100, percent, total <= 0).build());
                    }
                }
            }
            // setProgress(0, 0, false) removes the bar before the final text is shown.
            manager.notify(id, progress.setProgress(0, 0, false).setContentText("下载完成").build());
            // onDownloaded runs after the output stream has been closed, so the file is complete
            // when the event is posted.
            onDownloaded(file);
        } catch (IOException e) {
            manager.notify(id, progress.setProgress(0, 0, false).setContentText("下载失败").build());
        }
    }

    protected void onDownloaded(File file) {
        EventBus.getDefault().post(new UpdateEvent(file));
    }
}
