/*
 * Runs a capture screen on the legacy android.hardware.Camera API: onResume opens the front camera
 * and adds a CameraPreview and FocusIndicator to previewFrame, and onPause removes them and
 * releases the camera. A touch starts tap-to-focus guarded by a 3-second timeout, the shutter
 * takes a JPEG whose callback stops the preview and saves at once, and the switch button reopens
 * the camera with the other facing. savePicture writes the bytes under DCIM/Camera, transforms the
 * image by facing and device brand, returns its path as the activity result and finishes. The
 * focusing and capturing flags gate touches and the shutter across these asynchronous callbacks.
 */
package com.belsario.newzhxy.customcamera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.belsario.newzhxy.R;
import com.belsario.newzhxy.utils.shortcutbadger.util.EMUICheckUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CameraActivity extends AppCompatActivity implements View.OnClickListener {
    private Button closeButton;
    private Camera camera;
    private FrameLayout previewFrame;
    private Button shutterButton;
    private ImageView flashButton;
    private ImageView switchButton;
    private ImageView confirmButton;
    private ImageView retakeButton;
    private RelativeLayout bottomPanel;
    private FocusIndicator focusView;
    private Handler handler = new Handler();
    private boolean flashOn;
    /**
     * True from a touch until autofocus reports back or the timeout fires; blocks new focus
     * attempts meanwhile.
     */
    private boolean focusing;
    /**
     * Set by takePhoto and cleared only by retakePicture; while set, the shutter and tap-to-focus
     * are ignored.
     */
    private boolean capturing;
    /**
     * Raw JPEG bytes of the last capture, written out by savePicture; cleared by retakePicture.
     */
    private byte[] pictureData;
    /**
     * -1 until openCamera runs, then 1 for front or 2 for back, openCamera's own convention rather
     * than CameraInfo's.
     */
    private int cameraFacing = -1;
    private CameraPreview previewView;
    /**
     * Kept so the autofocus callback can cancel the pending timeout.
     */
    private Runnable hideFocusTask;

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_circle_probleam);
        bindViews();
        setListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending focus timeout so it cannot run after the activity is gone.
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The preview goes first, as it stops its camera when its surface goes; then the camera
        // is handed back, so other apps and the next resume can open it.
        this.previewFrame.removeView(this.previewView);
        this.previewFrame.removeView(this.focusView);
        if (this.camera != null) {
            this.camera.release();
            this.camera = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume opens the front camera and adds a new preview and focus view to
        // previewFrame, in place of those that onPause took away.
        this.camera = openCamera(1);
        this.previewView = new CameraPreview(this, this.camera, 1);
        this.focusView = new FocusIndicator(this);
        this.previewFrame.addView(previewView);
        this.previewFrame.addView(focusView);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Action 0 is ACTION_DOWN; only one focus attempt runs at a time.
        if (event.getAction() == 0 && !this.focusing) {
            float x = event.getX();
            float y = event.getY();

            this.focusing = true;
            Camera camera = this.camera;
            if (camera != null && !this.capturing) {
                this.focusView.focusAt(camera, this.autoFocusCallback, x, y);
            }
            // Posted even when no focus was started, so focusing is still reset after 3 seconds.
            this.hideFocusTask = () -> onFocusTimeout();
            this.handler.postDelayed(this.hideFocusTask, 3000);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_close) {
            finish();
        } else if (id == R.id.btnShutter) {
            // Ignored while a capture is pending or when no camera opened.
            if (!this.capturing && this.camera != null) {
                takePhoto();
            }
        } else if (id == R.id.btnFlash) {
            toggleFlash();
        } else if (id == R.id.iv_confirm) {
            savePicture();
        } else if (id == R.id.iv_retake) {
            retakePicture();
        } else if (id == R.id.btnSwitch) {
            // A failure while switching is only logged and the activity stays open.
            try {
                switchCamera();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void switchCamera() throws IOException {
        // The current camera, if one opened, is stopped and released before the other facing is
        // opened.
        if (this.camera != null) {
            this.camera.stopPreview();
            this.camera.release();
        }
        // Flips between the two values openCamera records: 1 (front) opens the back camera and 2
        // (back) opens the front; the preview view is handed the new camera.
        int i = this.cameraFacing;
        if (i == 1) {
            this.camera = openCamera(2);
            this.previewView.switchCamera(2, this.camera);
        } else if (i == 2) {
            this.camera = openCamera(1);
            this.previewView.switchCamera(1, this.camera);
        }
    }

    private void toggleFlash() {
        boolean z = !this.flashOn;
        this.flashOn = z;
        this.flashButton.setImageResource(z ? R.drawable.iv_flash_on : R.drawable.iv_flash_off);
        ViewAnimator.of(this.flashButton).animate(120.0f, 360.0f);
        try {
            Camera.Parameters parameters = this.camera.getParameters();
            // "torch" keeps the light on continuously; any exception from reading or applying the
            // parameters, including a null camera, ends in a toast instead.
            parameters.setFlashMode(this.flashOn ? "torch" : "off");
            this.camera.setParameters(parameters);
        } catch (Exception e) {
            Toast.makeText(this, "该设备不支持闪光灯", 0).show();
        }
    }

    private void bindViews() {
        this.closeButton = findViewById(R.id.btn_close);
        this.switchButton = findViewById(R.id.btnSwitch);
        this.previewFrame = findViewById(R.id.previewFrame);
        this.bottomPanel = findViewById(R.id.bottomPanel);
        this.shutterButton = findViewById(R.id.btnShutter);
        this.retakeButton = findViewById(R.id.iv_retake);
        this.confirmButton = findViewById(R.id.iv_confirm);
        this.flashButton = findViewById(R.id.btnFlash);
        ImageView infoButton = findViewById(R.id.btnInfo);
    }

    private void setListeners() {
        this.closeButton.setOnClickListener(this);
        this.retakeButton.setOnClickListener(this);
        this.flashButton.setOnClickListener(this);
        this.shutterButton.setOnClickListener(this);
        this.confirmButton.setOnClickListener(this);
        this.switchButton.setOnClickListener(this);
    }

    private void takePhoto() {
        this.capturing = true;
        // Only the JPEG callback is supplied; shutter, raw and postview callbacks are null.
        this.camera.takePicture(null, null, null, (bytes, camera) -> onPictureTaken(bytes, camera));
    }

    /**
     * Stops the preview so the frame stays still, then saves straight away, which ends the
     * activity.
     */
    private void onPictureTaken(byte[] data, Camera camera) {
        this.pictureData = data;
        this.camera.stopPreview();
        savePicture();
    }

    /**
     * Restarts the preview and clears the capture so the shutter works again.
     */
    private void retakePicture() {
        ViewAnimator.of(this.bottomPanel).animate(120.0f, 360.0f);
        if (this.camera != null) {
            this.camera.startPreview();
        }
        this.pictureData = null;
        this.capturing = false;
    }

    private void savePicture() {
        boolean huawei;
        boolean emui;
        String localPath = Environment.getExternalStorageDirectory().getPath() + File.separator + "DCIM" + File.separator + "Camera";
        File pictureDir = new File(localPath);
        if (!pictureDir.exists()) {
            pictureDir.mkdirs();
        }
        // Names follow IMG_yyyyMMdd_HHmmss.jpg in local time, so names are distinct only to the
        // second.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String pictureFilePath = pictureDir.getAbsolutePath() + File.separator + "IMG_" + dateFormat.format(new Date())
                + ".jpg";
        File pictureFile = new File(pictureFilePath);
        FileOutputStream out = null;
        // Lets the finally block tell a completed write from one that threw after the stream
        // opened.
        boolean written = false;
        try {
            out = new FileOutputStream(pictureFile);
            out.write(this.pictureData);
            written = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The picture is only processed and returned once the stream was opened and written
            if (out != null) {
                try {
                    out.close();
                    if (!written) {
                        // Routes a failed write into the catch below, so the result becomes 1.
                        throw new IOException("照片写入失败");
                    }
                    Bitmap bitmap = BitmapFactory.decodeFile(pictureFilePath);
                    // EXIF orientation in degrees, read back from the file just written.
                    int degrees = ImageProcessor.readPictureDegree(pictureFilePath);
                    // Front camera (1): matching brand strings or a true isEMUI() get
                    // transformBitmapWithDegree with the EXIF degrees, other devices
                    // transformBitmap in mode 1; the back camera uses mode 0.
                    if (this.cameraFacing == 1) {
                        String str = Build.BRAND;
                        if (!TextUtils.isEmpty(str) && str.equalsIgnoreCase("huawei")) {
                            huawei = true;
                        } else {
                            huawei = false;
                        }
                        if (huawei || (EMUICheckUtil.isEMUI() && !str.equalsIgnoreCase("redmi"))) {
                            emui = true;
                        } else {
                            emui = false;
                        }
                        if (emui || str.equalsIgnoreCase("vivo")) {
                            bitmap = ImageProcessor.transformBitmapWithDegree(1, bitmap, degrees);
                        } else {
                            bitmap = ImageProcessor.transformBitmap(1, bitmap);
                        }
                    } else {
                        bitmap = ImageProcessor.transformBitmap(0, bitmap);
                    }
                    Bitmap saveBitmap = bitmap;
                    // Overwrites the same file, so the returned path points at the transformed
                    // image.
                    ImageProcessor.saveBitmap(saveBitmap, pictureFilePath);
                    Intent intent = new Intent();
                    intent.putExtra("imagePath", pictureFilePath);
                    setResult(RESULT_OK, intent);
                } catch (IOException e1) {
                    // 1 equals RESULT_FIRST_USER and marks a failed write, read or save.
                    setResult(1);
                    e1.printStackTrace();
                }
            }
            // Runs in finally on every path, so each save attempt ends the activity; if the stream
            // never opened, no result is set.
            finish();
        }
    }

    /**
     * Scans all cameras and keeps the last index seen for each CameraInfo facing (1 front, 0
     * back); an argument of 1 opens the front, 2 the back, and null is returned when that facing
     * is absent, with cameraFacing still updated.
     */
    private Camera openCamera(int facing) {
        int cameraCount = Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int frontIndex = -1;
        int backIndex = -1;
        for (int i = 0; i < cameraCount; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == 1) {
                frontIndex = i;
            } else if (cameraInfo.facing == 0) {
                backIndex = i;
            }
        }
        this.cameraFacing = facing;
        if (facing == 1 && frontIndex != -1) {
            return Camera.open(frontIndex);
        }
        if (facing == 2 && backIndex != -1) {
            return Camera.open(backIndex);
        }
        return null;
    }

    /**
     * Whether focus succeeded or not, clears focusing, resets the indicator and cancels the
     * timeout so no toast follows.
     */
    private Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            CameraActivity.this.focusing = false;
            CameraActivity.this.focusView.setFoucuing(false);
            CameraActivity.this.focusView.refresh();
            CameraActivity.this.handler.removeCallbacks(CameraActivity.this.hideFocusTask);
        }
    };

    /**
     * Runs 3 seconds after a touch when autofocus has not answered; resets the same state as the
     * callback and shows a toast.
     */
    private void onFocusTimeout() {
        Toast.makeText(this, "自动聚焦超时,请调整合适的位置拍摄！", 0).show();
        this.focusing = false;
        this.focusView.setFoucuing(false);
        this.focusView.refresh();
    }
}
