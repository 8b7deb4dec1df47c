package com.belsario.newzhxy.face.liveness;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.belsario.newzhxy.R;

public class LiveStartActivity extends Activity {
	private TextView startButton;
	/**
	 * Set in onCreate to the most recently created instance, and cleared when that one is destroyed.
	 */
	public static LiveStartActivity instance;

	private void initViews() {
		startButton = findViewById(R.id.startButton);

		// 取消按钮
		findViewById(R.id.cancelButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 开始按钮
		startButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabled before launching, so a second tap cannot start LiveActivity twice.
				startButton.setClickable(false);
				startLive();
			}
		});
	}

	// 进入活体检测
	public void startLive() {
		startActivity(new Intent(LiveStartActivity.this, LiveActivity.class));
		// Finishing removes this screen, so Back from LiveActivity does not return here.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance=this;
		setContentView(R.layout.activity_liveness_start);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Keeps the current orientation, so a rotation does not recreate the activity.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);

		initViews();

		Log.d("TAG", "mSetting live time = " + LivenessConfig.liveTime + " prepare time = " + LivenessConfig.prepareTime);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Lets go of this screen once it is gone, unless a newer one has taken its place.
		if (instance == this) {
			instance = null;
		}
	}
}
