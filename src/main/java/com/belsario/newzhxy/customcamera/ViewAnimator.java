package com.belsario.newzhxy.customcamera;

import android.view.View;

/** Turns a view (the flash button, the bottom panel) from one angle to another. */
public class ViewAnimator {
    private final View view;

    private ViewAnimator(View view) {
        this.view = view;
    }

    public static ViewAnimator of(View view) {
        return new ViewAnimator(view);
    }

    public void animate(float fromDegrees, float toDegrees) {
        view.setRotation(fromDegrees);
        view.animate().rotation(toDegrees).setDuration(300).start();
    }
}
