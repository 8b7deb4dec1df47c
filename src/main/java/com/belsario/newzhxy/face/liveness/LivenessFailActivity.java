/*
 * Shows the failure screen after a liveness capture fails. On creation it plays a failure sound
 * and wires a retry button. Retry opens LiveActivity and closes this screen. The sound player is
 * released when the screen is destroyed.
 */
package com.belsario.newzhxy.face.liveness;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.belsario.newzhxy.R;
import com.belsario.newzhxy.face.TemplatedActivity;

public class LivenessFailActivity extends TemplatedActivity {
	TextView retryButton;

	/**
	 * Kept in a field so that onDestroy can release the player created in playFailSound.
	 */
	MediaPlayer mediaPlayer;

	private void playFailSound() {
		mediaPlayer = MediaPlayer.create(this, R.raw.face_auth_faile);
		mediaPlayer.start();
	}

	private void initRetryButton() {
		retryButton =  (TextView)findViewById(R.id.retryButton);
		retryButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Disabling the button before starting prevents a quick second tap from opening
				// LiveActivity twice.
				retryButton.setClickable(false);
				startActivity(new Intent(LivenessFailActivity.this,LiveActivity.class));
				finish();
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_liveness_fail);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
		setTitle("返回");
		initRetryButton();
		playFailSound();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
}
