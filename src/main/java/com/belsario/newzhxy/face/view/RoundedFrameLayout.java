/*
 * A FrameLayout whose drawing, children included, is clipped to a rounded rectangle the size of
 * its measured bounds, with corners of the current radius.
 */
package com.belsario.newzhxy.face.view;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

public class RoundedFrameLayout extends FrameLayout {

    private int radius = 0;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public RoundedFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public RoundedFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // radius is read only when the outline is computed, so a new value from setRadius
                // shows after refreshOutline or another outline update.
                outline.setRoundRect(new Rect(0,0,view.getMeasuredWidth(),view.getMeasuredHeight()), radius);
            }
        });
        // Clipping to the outline is what rounds the children; it and the outline provider need
        // API 21, hence the RequiresApi constructors.
        setClipToOutline(true);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void refreshOutline() {
        invalidateOutline();
    }

    public int getRadius() {
        return radius;
    }

    /**
     * Does not redraw or recompute the outline; call refreshOutline afterwards.
     */
    public void setRadius(int radius) {
        this.radius = radius;
    }
}
