/*
 * Shows a file's name and size from the intent, downloads it on a background thread into the app's
 * external Downloads folder, then lets the user open or share it. The open and share controls stay
 * disabled until the download completes, so open is never reached for a file that is only partly
 * written. Progress and results reach the screen through onScreen. It posts to the main thread and
 * drops updates once the activity is destroyed.
 */
package com.belsario.newzhxy.mvp.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.text.format.Formatter;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsario.newzhxy.R;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.vondear.rxtool.RxAppTool;
import com.vondear.rxui.view.RxProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import butterknife.BindView;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A file that a page offers ("fileUrl", "fileName", "fileLength"): downloads it with its progress,
 * then opens it in an app that reads it, or shares it.
 */
public class TbsFileOpenActivity extends BaseActivity {
    @BindView(R.id.bottom_line)
    View mPasswordLine;
    @BindView(R.id.tv_name)
    TextView mTvFilename;
    @BindView(R.id.tv_size)
    TextView mTvFilesize;
    @BindView(R.id.progress_dialog)
    RxProgressBar mProgressDownload;
    @BindView(R.id.tv_open_file)
    TextView mTvOpenFile;
    @BindView(R.id.ll_container)
    LinearLayout mOriginalContainer;
    @BindView(R.id.rl_out)
    RelativeLayout mRlOut;
    @BindView(R.id.iv_share)
    ImageView mIvShare;
    @BindView(R.id.iv_file_pic)
    ImageView mIvFilePic;
    @BindView(R.id.file_toolbar)
    Toolbar mFileToolbar;

    private File file;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_tbsfileopen;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        String url = getIntent().getStringExtra("fileUrl");
        String name = getIntent().getStringExtra("fileName");
        // The size defaults to 0 when the extra is missing. Download progress uses the response's
        // own length instead.
        long length = getIntent().getLongExtra("fileLength", 0);
        mFileToolbar.setNavigationOnClickListener(v -> finish());
        mTvFilename.setText(name);
        mTvFilesize.setText(Formatter.formatFileSize(this, length));
        // These stay disabled until downloaded() enables them, which happens only after the whole
        // body has been written.
        mTvOpenFile.setEnabled(false);
        mIvShare.setEnabled(false);
        mTvOpenFile.setOnClickListener(v -> open(Intent.ACTION_VIEW));
        mIvShare.setOnClickListener(v -> open(Intent.ACTION_SEND));
        // The file is named by the fileName extra inside the app-specific Downloads directory, and
        // the download overwrites any file with that name.
        file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name);
        // Network I/O may not run on the main thread, so the blocking download gets a thread of
        // its own.
        new Thread(() -> download(url)).start();
    }

    private void download(String url) {
        // try-with-resources closes the response whether the copy finishes or throws. A
        // non-success status is turned into an IOException so it takes the same failure path.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                // contentLength is -1 when the server sends no length. Progress then stays at 0
                // until downloaded() sets 100.
                long total = response.body().contentLength();
                byte[] buffer = new byte[8192];
                long done = 0;
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    // Example: 4096 of 16384 bytes gives 4096*100/16384 = 25. Multiplying before
                    // dividing keeps the result from truncating to 0, and the long arithmetic
                    // copes with large files.
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    // One main-thread post per chunk read. percent is a fresh local on each pass,
                    // so the lambda captures that pass's value.
                    onScreen(() -> mProgressDownload.setProgress(percent));
                }
            }
            onScreen(this::downloaded);
        } catch (IOException e) {
            // Any I/O failure, including a bad status, only changes the button text; open and
            // share stay disabled.
            onScreen(() -> mTvOpenFile.setText("下载失败"));
        }
    }

    /** On the main thread, while the screen is still open. */
    private void onScreen(Runnable action) {
        runOnUiThread(() -> {
            // A post queued before the screen closed can still run afterwards. Skipping it here
            // avoids touching the views of a destroyed activity.
            if (!isDestroyed()) {
                action.run();
            }
        });
    }

    private void downloaded() {
        mProgressDownload.setProgress(100);
        mProgressDownload.setVisibility(View.GONE);
        mTvOpenFile.setText("用其他应用打开");
        mTvOpenFile.setEnabled(true);
        mIvShare.setEnabled(true);
    }

    private void open(String action) {
        // Exposes the file as a content URI under the package name plus ".fileProvider" authority,
        // which has to match a FileProvider declared for the app.
        Uri uri = FileProvider.getUriForFile(this, RxAppTool.getAppPackageName(this) + ".fileProvider", file);
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        // The read grant lets the receiving app open the content URI.
        Intent intent = new Intent(action).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Sharing sends the URI as EXTRA_STREAM, while viewing sets it as the intent's data.
        if (Intent.ACTION_SEND.equals(action)) {
            intent.setType(type == null ? "*/*" : type).putExtra(Intent.EXTRA_STREAM, uri);
        } else {
            intent.setDataAndType(uri, type == null ? "*/*" : type);
        }
        startActivity(Intent.createChooser(intent, mTvFilename.getText()));
    }
}
