/*
 * Custom view that draws one rounded bar per pager page, centred in the view, and redraws whenever
 * the bound ViewPager selects a page. bindWithViewPager sets count and current, and onDraw reads
 * them.
 */
package com.belsario.newzhxy.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/** The guide's page indicator: a dot a page, the current one drawn long, following the ViewPager. */
public class LigatureBanner extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dot;
    private int count;
    private int current;

    public LigatureBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The dot size is 8 dp converted to pixels with the screen density.
        dot = 8 * getResources().getDisplayMetrics().density;
    }

    public void bindWithViewPager(ViewPager pager) {
        // The page count is read once, when the pager is bound. Pages added later aren't drawn
        // until the pager is bound again.
        count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        current = pager.getCurrentItem();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                current = position;
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each page takes a dot plus a one-dot gap, and two extra dots allow for the longer
        // current bar. Example with 3 pages and dot 8: 3*8*2 + 16 = 64 px, and x starts at (width
        // - 64) / 2.
        float width = count * dot * 2 + dot * 2;
        float x = (getWidth() - width) / 2f;
        float y = (getHeight() - dot) / 2f;
        for (int i = 0; i < count; i++) {
            // The current page's bar is three dots long and every other bar one. Each step moves x
            // by the bar's length plus a one-dot gap.
            float length = i == current ? dot * 3 : dot;
            paint.setColor(i == current ? 0xFF1E88E5 : 0xFFBDBDBD);
            canvas.drawRoundRect(new RectF(x, y, x + length, y + dot), dot / 2, dot / 2, paint);
            x += length + dot;
        }
    }
}
