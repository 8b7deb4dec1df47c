// Stand-in for NavigationTabBar (devlight.io.library.ntb): a row of tabs (models k, each an icon, a
// title and a badge) that follows a ViewPager (f) and tells its listener (l) when a tab is chosen.
package devlight.io.library.ntb;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class NavigationTabBar extends LinearLayout {
    /** The tab listener: o when a tab starts to be selected, u when it is. */
    public interface l {
        void o(k model, int index);

        void u(k model, int index);
    }

    /** One tab: s() its title; w sets the badge text, v shows the badge and t hides it. */
    public static class k {
        private final Drawable icon;
        private final int color;
        private final String title;
        private String badgeTitle = "";
        private boolean badgeShown;
        TextView badge;

        k(b_2 builder) {
            icon = builder.icon;
            color = builder.color;
            title = builder.title;
        }

        public String s() {
            return title;
        }

        public void w(String text) {
            badgeTitle = text;
            if (badge != null) {
                badge.setText(text);
            }
        }

        public void v() {
            badgeShown = true;
            if (badge != null) {
                badge.setVisibility(VISIBLE);
            }
        }

        public void t() {
            badgeShown = false;
            if (badge != null) {
                badge.setVisibility(GONE);
            }
        }

        /** Builds a tab from its icon and colour; g sets the title, f builds it. */
        public static class b_2 {
            private final Drawable icon;
            private final int color;
            private String title = "";

            public b_2(Drawable icon, int color) {
                this.icon = icon;
                this.color = color;
            }

            public b_2 g(String title) {
                this.title = title;
                return this;
            }

            public k f() {
                return new k(this);
            }
        }
    }

    private final List<k> models = new ArrayList<>();
    private l listener;
    private ViewPager pager;

    public NavigationTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public List<k> getModels() {
        return models;
    }

    public void setModels(List<k> list) {
        models.clear();
        models.addAll(list);
        removeAllViews();
        for (int i = 0; i < models.size(); i++) {
            k model = models.get(i);
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            FrameLayout iconBox = new FrameLayout(getContext());
            ImageView icon = new ImageView(getContext());
            icon.setImageDrawable(model.icon);
            iconBox.addView(icon, new FrameLayout.LayoutParams(72, 72));
            model.badge = new TextView(getContext());
            model.badge.setTextColor(Color.WHITE);
            model.badge.setBackgroundColor(Color.RED);
            model.badge.setText(model.badgeTitle);
            model.badge.setVisibility(model.badgeShown ? VISIBLE : GONE);
            iconBox.addView(model.badge, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
            TextView title = new TextView(getContext());
            title.setText(model.title);
            title.setTextColor(model.color);
            tab.addView(iconBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            tab.addView(title);
            final int index = i;
            tab.setOnClickListener(v -> select(index));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setOnTabBarSelectedIndexListener(l listener) {
        this.listener = listener;
    }

    public void f(ViewPager viewPager, int index) {
        pager = viewPager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (listener != null) {
                    listener.u(models.get(position), position);
                }
            }
        });
        pager.setCurrentItem(index, false);
    }

    private void select(int index) {
        if (listener != null) {
            listener.o(models.get(index), index);
        }
        if (pager != null) {
            pager.setCurrentItem(index, false);
        }
    }
}
