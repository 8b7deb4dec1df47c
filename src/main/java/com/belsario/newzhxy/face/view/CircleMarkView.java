/*
 * Draws a ring of radial tick marks, plus a filled arc segment and centred text when a tip message
 * is set, and animates the ticks from a java.util.Timer. startSweep picks a mode and schedules the
 * task. On each period the task advances offset (mode 0, a moving band of nine highlighted ticks)
 * or progress (mode 1, a fill that ends by calling stopSweep). It then asks for a redraw with
 * postInvalidate, because it runs off the UI thread. onDraw reads the same fields to colour each
 * tick, and stopSweep resets them to the idle mode -1.
 */
package com.belsario.newzhxy.face.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.belsario.newzhxy.R;

import java.util.Timer;
import java.util.TimerTask;

public class CircleMarkView extends View {

    /**
     * -1 means idle: every tick uses baseColor and the ring is not rotated; 0 and 1 are the
     * animation modes read by the timer task and drawTicks.
     */
    private int mode = -1;
    private int progress = 0;
    private int offset = 0;
    /**
     * readAttributes replaces this with the layout dimension (default 14 px); each tick is drawn
     * half this long.
     */
    public int tickLength = 40;
    private int tickCount = 40;
    private int baseColor, highlightColor, textColor, tipColor;

    private Paint tickPaint, arcPaint, textPaint;
    private Timer timer = null;
    private TimerTask timerTask = null;
    private float sweepAngle = 360;
    private boolean running = false;
    private String tipMsg;

    /**
     * Degrees between ticks: 360 / 40 = 9, so the 40 ticks close the circle.
     */
    float tickStep = sweepAngle / 40;
    int tipX;
    int tipY;
    int tipRadius;
    private int radius;
    RectF arcRect;

    private int overrideColor = -1;
    private boolean useOverrideColor = false;

    public CircleMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // readAttributes must run first, because initPaints copies tipColor into arcPaint.
        readAttributes(attrs, 0, 0);
        initPaints();
    }

    private void initTimer() {
        // stopSweep nulls the timer and task because a cancelled Timer or TimerTask cannot be
        // scheduled again; here they are recreated only when null.
        if (running) return;
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    if (mode == 0) {
                        offset++;
                        // offset runs 0..40 and then wraps to 0, moving the band one tick per
                        // period.
                        if (offset > tickCount) {
                            offset = 0;
                        }
                        postInvalidate();
                    } else if (mode == 1) {
                        progress++;
                        // progress 40 shows all 40 ticks highlighted for one period; at 41
                        // stopSweep ends the run and redraws the idle ring.
                        if (progress > tickCount) {
                            progress = 0;
                            stopSweep(true);
                        } else {
                            postInvalidate();
                        }
                    }
                }
            };
        }
    }

    private void drawTicks(Canvas canvas) {
        canvas.save();
        // The origin moves to the centre; each tick is a line on the positive y axis from the rim
        // inward, after which the canvas turns by tickStep.
        canvas.translate(radius, radius);
        if(mode != -1) {
            // While animating, this turns tick 0 from the bottom of the ring to the top.
            canvas.rotate(180);
        }
        for (int i = 0; i < tickCount; i++) {
            //设置刻度颜色
            if(useOverrideColor) {
                // -1, which as an ARGB int is opaque white, is the sentinel for falling back to
                // baseColor.
                if(overrideColor != -1) {
                    tickPaint.setColor(overrideColor);
                } else {
                    tickPaint.setColor(baseColor);
                }
            } else if (mode == 1) {
                if (i < progress) {
                    tickPaint.setColor(highlightColor);
                } else {
                    tickPaint.setColor(baseColor);
                }
            } else if(mode == 0) {
                // Here the band [offset, offset + 9) wraps past the last tick: with offset 35,
                // ticks 35 to 39 and 0 to 3 light up.
                if (offset + 9 >= tickCount) {
                    if (i >= 0 && i < (offset + 9 - tickCount)) {
                        tickPaint.setColor(highlightColor);
                    } else {
                        if (i >= offset && i < (offset + 9)) {
                            tickPaint.setColor(highlightColor);
                        } else {
                            tickPaint.setColor(baseColor);
                        }
                    }
                } else {
                    if (i >= offset && i < (offset + 9)) {
                        tickPaint.setColor(highlightColor);
                    } else {
                        tickPaint.setColor(baseColor);
                    }
                }
            } else {
                tickPaint.setColor(baseColor);
            }
            // The line ends at radius - tickLength / 2; for example radius 200 and tickLength 14
            // give a line from 200 to 193.
            canvas.drawLine(0, radius, 0, (radius - tickLength / 2), tickPaint);
            canvas.rotate(tickStep);
        }
        canvas.restore();
    }

    private void drawTip(Canvas canvas) {
        if(!TextUtils.isEmpty(tipMsg)) {
            canvas.save();
            arcRect = new RectF(tickLength,tickLength,radius * 2 - tickLength,radius * 2 - tickLength);
            // The arc starts at -30 degrees and sweeps 120 degrees counter-clockwise to -150, the
            // upper part of the circle; with useCenter false and FILL style it fills the segment
            // between arc and chord.
            canvas.drawArc(arcRect,-30,-120,false,arcPaint);
            tipX = radius;
            tipRadius = radius - (tickLength / 2);
            // The baseline sits above centre: radius 200 and tickLength 14 give tipRadius 193 and
            // tipY = 200 - 96 - spToPx(14).
            tipY = radius - (int)(tipRadius * 0.5) - spToPx(14);
            canvas.drawText(tipMsg,tipX,tipY,textPaint);
            canvas.restore();
        }
    }

    private void readAttributes(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CircleMarkView, defStyleAttr, defStyleRes);
        // Styleable index 1 is the tick length and index 0 the arc colour, read by position.
        tickLength = a.getDimensionPixelSize(1, 14);
        tipColor = a.getColor(0, getResources().getColor(R.color.face_tip));
        a.recycle();
    }

    private void initPaints() {
        baseColor = getResources().getColor(R.color.face_base);
        highlightColor = getResources().getColor(R.color.face_highlight);
        textColor = getResources().getColor(android.R.color.white);

        tickPaint = new Paint();
        tickPaint.setStrokeWidth(6);
        tickPaint.setAntiAlias(true);
        tickPaint.setColor(baseColor);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStrokeWidth(4);
        textPaint.setColor(textColor);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(spToPx(18));

        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setStrokeWidth(4);
        arcPaint.setColor(tipColor);
        arcPaint.setStyle(Paint.Style.FILL);
    }

    private int spToPx(float sp) {
        float fontScale = getResources().getDisplayMetrics().scaledDensity;
        // Rounds to the nearest pixel: 18 sp at scaledDensity 2 gives 36.5, truncated to 36.
        return (int) (sp * fontScale + 0.5f);
    }

    public void setOverrideColor(int color, boolean use) {
        useOverrideColor = use;
        overrideColor = color;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the timer so it stops posting redraws for a view that is no longer attached.
        stopSweep(false);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawTicks(canvas);
        drawTip(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The view becomes a square on the smaller side, rounded down to even: 301 x 400 gives
        // radius 150 and a 300 x 300 view.
        radius = Math.min(width, height) / 2;
        setMeasuredDimension(radius * 2, radius * 2);
    }

    public void startSweep(int mode, int interval) {
        // Does nothing while a sweep runs; interval is the period in milliseconds and must be
        // positive, or Timer.schedule throws.
        if (running) return;
        progress = 0;
        this.mode = mode;
        initTimer();
        running = true;
        timer.schedule(timerTask, 0, interval);
    }

    /**
     * It is synchronized and redraws with postInvalidate because in mode 1 the timer thread calls
     * it as well as the UI thread.
     */
    public synchronized void stopSweep(boolean invalidate) {
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
        if (timerTask != null) {
            timerTask.cancel();
        }
        timerTask = null;
        running = false;
        mode = -1;
        progress = 0;
        offset = 0;
        if(invalidate) {
            postInvalidate();
        }
    }

    public void setRadius(int radius) {
        // A later onMeasure replaces this value.
        this.radius = radius;
        stopSweep(false);
        // invalidate, unlike postInvalidate, must be called on the UI thread.
        invalidate();
    }

    public void setTipMsg(String msg) {
        this.tipMsg = msg;
        postInvalidate();
    }
}
