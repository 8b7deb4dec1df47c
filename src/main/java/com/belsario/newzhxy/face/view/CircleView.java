/*
 * Draws a filled disc in the face_ring colour, then erases a concentric circle of innerRadius from
 * it, leaving a ring with a transparent centre. onMeasure or setRadius sets the disc size and
 * setInnerRadius sets the hole, and each triggers a redraw.
 */
package com.belsario.newzhxy.face.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;
import com.belsario.newzhxy.R;

public class CircleView extends View {

    private int radius;
    private float innerRadius = 0;

    Paint ringPaint;
    Paint clearPaint;

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private void drawCircles(Canvas canvas) {
        canvas.save();
        canvas.translate(radius, radius);
        canvas.drawCircle(0, 0, radius, ringPaint);
        canvas.restore();

        canvas.save();
        canvas.translate(radius, radius);
        // innerRadius 0 leaves the full disc; a value at or above radius erases all of it.
        canvas.drawCircle(0, 0, innerRadius, clearPaint);
        canvas.restore();
    }


    private void initPaints() {
        // A software layer gives the view its own bitmap, so the CLEAR paint erases only this
        // view's pixels rather than what lies behind it.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        PorterDuffXfermode mode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        clearPaint.setXfermode(mode);
        clearPaint.setAntiAlias(true);

        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setStrokeWidth(4);
        ringPaint.setColor(getResources().getColor(R.color.face_ring));
        ringPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawCircles(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The view is a square whose side is min(width, height) rounded down to even, so the disc
        // fills it exactly.
        radius = Math.min(width, height) / 2;
        setMeasuredDimension(radius * 2, radius * 2);
    }

    public void setInnerRadius(float radius) {
        this.innerRadius = radius;
        invalidate();
    }

    public void setRadius(int r) {
        radius = r;
        invalidate();
    }

}
