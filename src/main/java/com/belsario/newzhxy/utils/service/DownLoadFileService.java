package com.belsario.newzhxy.utils.service;

import android.content.Intent;

import java.io.File;

/** Downloads a file that a page offers ("download_url" into "file_name"), its progress in a notification. */
public class DownLoadFileService extends DownLoadAppService {
    @Override
    protected String fileName(Intent intent) {
        return intent.getStringExtra("file_name");
    }

    @Override
    protected void onDownloaded(File file) {
    }
}
