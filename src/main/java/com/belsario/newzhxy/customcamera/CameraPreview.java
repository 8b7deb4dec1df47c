/*
 * Shows a camera's preview on this surface and restarts it whenever the surface gets a size or
 * switchCamera hands in another camera. start sets portrait orientation, picks the preview size
 * and attaches the surface. It does nothing until both a camera and a surface exist. Destroying
 * the surface stops the preview but does not release the camera.
 */
package com.belsario.newzhxy.customcamera;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * The camera's live picture (facing 1 front, 2 back), upright, at the largest preview size whose
 * ratio matches the view's; switchCamera moves it to the other camera.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private Camera camera;
    private int facing;

    /**
     * The callback is registered here, so the preview first starts when surfaceChanged reports a
     * non-zero size.
     */
    public CameraPreview(Context context, Camera camera, int facing) {
        super(context);
        this.camera = camera;
        this.facing = facing;
        getHolder().addCallback(this);
    }

    public void switchCamera(int facing, Camera camera) throws IOException {
        this.facing = facing;
        this.camera = camera;
        start(getHolder());
    }

    private void start(SurfaceHolder holder) throws IOException {
        if (camera == null || holder.getSurface() == null) {
            return;
        }
        camera.setDisplayOrientation(90);
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size best = null;
        // The ratio is always long side to short side: a 1080x1920 view asks for 1920:1080,
        // matching the landscape sizes the camera reports.
        AspectRatio wanted = AspectRatio.of(Math.max(getWidth(), getHeight()), Math.min(getWidth(), getHeight()));
        for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
            // Among matching sizes the widest wins, so 1920x1080 beats 1280x720 when both match
            // 16:9.
            if (wanted.matches(new Size(size.width, size.height)) && (best == null || size.width > best.width)) {
                best = size;
            }
        }
        // If no size matches, the camera keeps its current preview size.
        if (best != null) {
            parameters.setPreviewSize(best.width, best.height);
            camera.setParameters(parameters);
        }
        camera.setPreviewDisplay(holder);
        camera.startPreview();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // A zero width or height is skipped, because the ratio would then be built from a zero
        // side.
        if (width == 0 || height == 0) {
            return;
        }
        try {
            start(holder);
        } catch (IOException | RuntimeException e) {
            // the camera went away (another screen took it)
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.stopPreview();
        }
    }
}
