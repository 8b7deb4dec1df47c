/*
 * Lets a multi-line EditText scroll its own text inside a scrolling parent. While the text has
 * room to scroll, touches ask the parent to stop intercepting, and that request is dropped on
 * ACTION_UP. The listener always returns false, so the EditText still handles every event itself.
 */
package com.belsario.newzhxy.face.util;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class EditTextScrollTouchListener implements View.OnTouchListener {
    //专为EditTextView多行滑动而写
    private EditText editText;

    public EditTextScrollTouchListener(EditText editText) {
        this.editText = editText;
    }

    private boolean isScrollable(EditText editText) {
        int scrollY = editText.getScrollY();
        // The offset is the text height minus the visible height inside the compound padding. For
        // example, 600 px of text in a 400 px view with 20 px top and bottom padding gives 600 -
        // 360 = 240 px of scroll range.
        int offset = editText.getLayout().getHeight() - (editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());
        if (offset == 0) return false;
        // With offset 240, both scrollY 0 (0 < 239) and scrollY 240 (240 > 0) return true. Text
        // shorter than the view gives a negative offset, for example -50, and scrollY 0 then
        // returns false.
        return scrollY > 0 || scrollY < offset - 1;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == editText.getId()) {
            if (isScrollable(editText)) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        return false;
    }
}
