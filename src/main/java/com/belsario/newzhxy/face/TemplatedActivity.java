/*
 * Base activity that wraps each screen's layout under a shared title bar. onCreate builds a
 * vertical LinearLayout holding the inflated title bar at 45dp, and setContentView later appends
 * the screen's layout below it and installs the wrapper. Subclasses must therefore call
 * super.onCreate before setContentView or setTitle. Title bar clicks are routed to the overridable
 * onLeftClick, onClickTitle and onRightClick hooks, and subclasses returning false from
 * usesTemplate get plain Activity behaviour.
 */
package com.belsario.newzhxy.face;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsario.newzhxy.R;
import com.belsario.newzhxy.face.util.DensityUtil;

public class TemplatedActivity extends Activity {
    private LinearLayout rootLayout;

    protected View titleBar;
    protected TextView titleText;
    protected ImageView leftButton;
    protected ImageView rightButton;
    protected TextView rightText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        if (usesTemplate()) {
            rootLayout = new LinearLayout(this);
            rootLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 
                ViewGroup.LayoutParams.MATCH_PARENT));
            rootLayout.setOrientation(LinearLayout.VERTICAL);
            
            // Inflated with a null parent, so its size comes from the LayoutParams given to
            // addView below.
            titleBar = getLayoutInflater().inflate(R.layout.title, null);
            titleText = titleBar.findViewById(R.id.title_text);
            leftButton = titleBar.findViewById(R.id.left_btn);
            rightButton = titleBar.findViewById(R.id.right_btn);
            rightText = titleBar.findViewById(R.id.right_btn_txt);
            
            titleText.setOnClickListener(titleClickListener);
            leftButton.setOnClickListener(titleClickListener);
            rightButton.setOnClickListener(titleClickListener);
            rightText.setOnClickListener(titleClickListener);
            
            rootLayout.addView(titleBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(this, 45.0F)));
        }
    }
    
    /**
     * As a field initialiser it is set during construction, before onCreate attaches it to the
     * title views.
     */
    private View.OnClickListener titleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.left_btn) {
                onLeftClick(v);
            } else if (id == R.id.title_text) {
                onClickTitle(v);
            } else if (id == R.id.right_btn || id == R.id.right_btn_txt) {
                onRightClick(v);
            }
        }
    };
    
    /**
     * By default the left button closes the screen.
     */
    public void onLeftClick(View view) {
        finish();
    }

    public void onRightClick(View view) {}

    public void onClickTitle(View view) {}

    /**
     * Read in onCreate, setContentView and setTitle; it must return the same value each time,
     * because the template branches use views created only when onCreate took that branch.
     */
    protected boolean usesTemplate() {
        return true;
    }

    @Override
    public void setContentView(int layoutResID) {
        if (usesTemplate()) {
            View view = getLayoutInflater().inflate(layoutResID, null);
            rootLayout.addView(view, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            super.setContentView(rootLayout);
        } else {
            super.setContentView(layoutResID);
        }
    }

    @Override
    public void setTitle(CharSequence charSequence) {
        if (usesTemplate()) {
            titleText.setText(charSequence);
            // Clears any background the title text view had from the layout.
            titleText.setBackgroundDrawable(null);
        } else {
            super.setTitle(charSequence);
        }
    }

    @Override
    public void setTitle(int resId) {
        // Resolves the resource and reuses the CharSequence overload, so both overloads write into
        // the title bar when the template is used.
        setTitle(getText(resId));
    }
}
