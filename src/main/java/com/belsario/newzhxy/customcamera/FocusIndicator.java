/*
 * Draws a ring at the touched point and asks the camera to focus there. focusAt records the point,
 * turns the ring on and redraws before focusing, so the ring appears at once. The ring shows only
 * while focusing is true.
 */
package com.belsario.newzhxy.customcamera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.View;

import java.util.Collections;

/** The focus ring where the user touched, shown while the camera focuses there. */
public class FocusIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float x;
    private float y;
    private boolean focusing;

    public FocusIndicator(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.WHITE);
    }

    public void focusAt(Camera camera, Camera.AutoFocusCallback callback, float x, float y) {
        this.x = x;
        this.y = y;
        setFoucuing(true);
        refresh();
        Camera.Parameters parameters = camera.getParameters();
        if (parameters.getMaxNumFocusAreas() > 0 && getWidth() > 0 && getHeight() > 0) {
            // Maps view pixels onto the camera's -1000..1000 focus grid. In a 1080-wide view,
            // x=540 gives 540/1080*2000-1000 = 0, the centre.
            int cx = (int) (x / getWidth() * 2000 - 1000);
            int cy = (int) (y / getHeight() * 2000 - 1000);
            // The area is 200 units wide and clamped at the grid edges: a touch at x=0 gives
            // cx=-1000, so left stays -1000 and right is -900.
            Rect area = new Rect(Math.max(cx - 100, -1000), Math.max(cy - 100, -1000), Math.min(cx + 100, 1000), Math.min(cy + 100, 1000));
            // 1000 is the highest weight the camera API accepts for an area.
            parameters.setFocusAreas(Collections.singletonList(new Camera.Area(area, 1000)));
            camera.setParameters(parameters);
        }
        // Auto-focus still runs when the camera has no focus areas or the view has no size yet; it
        // then uses the camera's default area.
        camera.autoFocus(callback);
    }

    public void setFoucuing(boolean focusing) {
        this.focusing = focusing;
    }

    public void refresh() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (focusing) {
            canvas.drawCircle(x, y, 60, paint);
        }
    }
}
