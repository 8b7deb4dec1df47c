// Stand-in for PagerBottomTabStrip (me.majiajie.pagerbottomtabstrip) NormalItemView: an icon over a title
// (initialize sets the two icons and the title), its colours by state, a red message dot.
package me.majiajie.pagerbottomtabstrip.item;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Only the dot form of a message is imitated here, through setHasMessage; the library's
 * NormalItemView can also show a message count through setMessageNumber, which this stub does not
 * have.
 */
public class NormalItemView extends BaseTabItem {
    private final ImageView icon;
    private final TextView title;
    private final View dot;
    private int normalRes;
    private int checkedRes;
    private int defaultColor = Color.GRAY;
    private int checkedColor = Color.BLUE;
    private boolean checked;

    public NormalItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        FrameLayout iconBox = new FrameLayout(context);
        icon = new ImageView(context);
        iconBox.addView(icon, new FrameLayout.LayoutParams(72, 72));
        dot = new View(context);
        GradientDrawable red = new GradientDrawable();
        red.setShape(GradientDrawable.OVAL);
        red.setColor(Color.RED);
        dot.setBackground(red);
        dot.setVisibility(GONE);
        iconBox.addView(dot, new FrameLayout.LayoutParams(18, 18, Gravity.END | Gravity.TOP));
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        addView(iconBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(title);
    }

    public void initialize(int normalRes, int checkedRes, String text) {
        this.normalRes = normalRes;
        this.checkedRes = checkedRes;
        title.setText(text);
        setChecked(checked);
    }

    public void setTextDefaultColor(int color) {
        defaultColor = color;
        setChecked(checked);
    }

    public void setTextCheckedColor(int color) {
        checkedColor = color;
        setChecked(checked);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        icon.setImageResource(checked ? checkedRes : normalRes);
        title.setTextColor(checked ? checkedColor : defaultColor);
    }

    @Override
    public void setHasMessage(boolean hasMessage) {
        dot.setVisibility(hasMessage ? VISIBLE : GONE);
    }
}
