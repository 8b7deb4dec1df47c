package com.belsario.newzhxy.face;

import android.os.Bundle;
import android.widget.TextView;

import com.belsario.newzhxy.R;

import cn.cloudwalk.CloudwalkSDK;

/** The liveness SDK's details: what it does and its version, read from the SDK. */
public class DetailActivity extends TemplatedActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        setTitle("SDK详情");
        ((TextView) findViewById(R.id.tv_sdk_version)).setText(new CloudwalkSDK().cwGetVersionInfo());
    }
}
