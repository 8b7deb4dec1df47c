package com.belsario.newzhxy.utils.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/** The launcher tells that the page's shortcut was added. */
public class MyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Toast.makeText(context, "已添加到桌面", Toast.LENGTH_SHORT).show();
    }
}
