/*
 * onCreate keeps the screen on, locks portrait and registers the surface callback, then
 * initialises the SDK. Only after that succeeds does it start the screen monitor and show the
 * first prompt. The camera is opened when the surface is created and freed when it is destroyed or
 * the activity ends. Every exit path goes through end, which reports to the detector once and
 * finishes.
 */
package com.belsario.newzhxy.face.liveness;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.TextView;

import com.belsario.newzhxy.R;
import com.belsario.newzhxy.face.util.ScreenStateMonitor;

import java.io.IOException;

import cn.cloudwalk.CloudwalkSDK;

/**
 * The liveness capture: the front camera's preview in the face circle and, one after another, the
 * actions of LivenessConfig.faceList. The liveness SDK checks its licence (LivenessConfig.extraInfo)
 * first; a refusal ends the capture with its code through LivenessConfig.detector. The screen
 * turning off cancels the capture.
 */
public class LiveActivity extends Activity implements SurfaceHolder.Callback, ScreenStateMonitor.ScreenStateListener {
    private Camera camera;
    private ScreenStateMonitor screenMonitor;
    private MediaPlayer sound;
    /**
     * Turns on at the first call to end, so a back press and a screen-off together still notify
     * the detector only once.
     */
    private boolean ended;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloudwalk_activity_liveness);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ((SurfaceView) findViewById(R.id.sv_preview)).getHolder().addCallback(this);
        int code = new CloudwalkSDK().cwInit(this, LivenessConfig.extraInfo);
        if (code != 0) {
            // Returning here leaves screenMonitor null, which onDestroy checks for.
            end(code);
            return;
        }
        screenMonitor = new ScreenStateMonitor(this);
        screenMonitor.start(this);
        // With an empty action list, no prompt is shown and the tip text stays as laid out.
        if (!LivenessConfig.faceList.isEmpty()) {
            prompt(LivenessConfig.faceList.get(0));
        }
    }

    /** Shows (and, with sound on, says) what the user is to do for this action. */
    private void prompt(int action) {
        int text;
        int voice;
        // Any action code other than 1000, 1001 and 1004 falls through to the right-turn text and
        // voice.
        switch (action) {
            case 1000:
                text = R.string.live_eye;
                voice = R.raw.cloudwalk_live_eye;
                break;
            case 1001:
                text = R.string.live_mouth;
                voice = R.raw.cloudwalk_live_mouth;
                break;
            case 1004:
                text = R.string.live_left;
                voice = R.raw.cloudwalk_live_left;
                break;
            default:
                text = R.string.live_right;
                voice = R.raw.cloudwalk_live_right;
                break;
        }
        ((TextView) findViewById(R.id.tv_tip)).setText(text);
        if (LivenessConfig.soundEnabled) {
            sound = MediaPlayer.create(this, voice);
            // MediaPlayer.create returns null when the sound cannot be prepared; the prompt then
            // stays silent.
            if (sound != null) {
                sound.start();
            }
        }
    }

    /**
     * Code 0 means the user left, reported as onCancel; any other code goes to onError.
     */
    private void end(int errorCode) {
        if (ended) {
            return;
        }
        ended = true;
        // With no detector set, the activity still finishes, and nothing is reported.
        if (LivenessConfig.detector != null) {
            if (errorCode == 0) {
                LivenessConfig.detector.onCancel();
            } else {
                LivenessConfig.detector.onError(errorCode);
            }
        }
        finish();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Stops at the first camera whose facing matches frontCamera. With frontCamera false, this
        // is the first camera that does not face front.
        for (int i = 0; i < Camera.getNumberOfCameras() && camera == null; i++) {
            Camera.getCameraInfo(i, info);
            if ((info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) == LivenessConfig.frontCamera) {
                camera = Camera.open(i);
            }
        }
        // With no matching camera, the surface stays empty and the capture is not ended.
        if (camera == null) {
            return;
        }
        try {
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            // A failure to attach the surface frees the camera at once instead of holding it with
            // no preview.
            releaseCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    /**
     * Clearing the field makes a second call harmless; both surfaceDestroyed and onDestroy call
     * it.
     */
    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onScreenOn() {
    }

    @Override
    public void onScreenOff() {
        // Losing the screen counts as a cancel.
        end(0);
    }

    @Override
    public void onUserPresent() {
    }

    @Override
    public void onBackPressed() {
        // A back press is reported as a cancel rather than just closing, and end still finishes
        // the activity.
        end(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseCamera();
        if (screenMonitor != null) {
            screenMonitor.stop();
        }
        if (sound != null) {
            sound.release();
        }
    }
}
