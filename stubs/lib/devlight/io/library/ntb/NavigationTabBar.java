// Stand-in for NavigationTabBar (devlight.io.library.ntb): a row of tabs (models, each an icon, a title
// and a badge) that follows a ViewPager (setViewPager) and tells its listener when a tab is chosen.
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
    /** The tab listener: onStartTabSelected when a tab starts to be selected, onEndTabSelected when it is. */
    public interface OnTabBarSelectedIndexListener {
        void onStartTabSelected(Model model, int index);

        void onEndTabSelected(Model model, int index);
    }

    /** One tab: its title; the badge text, shown or hidden. */
    public static class Model {
        private final Drawable icon;
        private final int color;
        private final String title;
        private String badgeTitle = "";
        private boolean badgeShown;
        TextView badge;

        Model(Builder builder) {
            icon = builder.icon;
            color = builder.color;
            title = builder.title;
        }

        public String getTitle() {
            return title;
        }

        public void setBadgeTitle(String text) {
            badgeTitle = text;
            if (badge != null) {
                badge.setText(text);
            }
        }

        public void showBadge() {
            badgeShown = true;
            if (badge != null) {
                badge.setVisibility(VISIBLE);
            }
        }

        public void hideBadge() {
            badgeShown = false;
            if (badge != null) {
                badge.setVisibility(GONE);
            }
        }

        /** Builds a tab from its icon and colour, with its title. */
        public static class Builder {
            private final Drawable icon;
            private final int color;
            private String title = "";

            public Builder(Drawable icon, int color) {
                this.icon = icon;
                this.color = color;
            }

            public Builder title(String title) {
                this.title = title;
                return this;
            }

            public Model build() {
                return new Model(this);
            }
        }
    }

    private final List<Model> models = new ArrayList<>();
    private OnTabBarSelectedIndexListener listener;
    private ViewPager pager;

    public NavigationTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public List<Model> getModels() {
        return models;
    }

    public void setModels(List<Model> list) {
        models.clear();
        models.addAll(list);
        removeAllViews();
        for (int i = 0; i < models.size(); i++) {
            Model model = models.get(i);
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

    public void setOnTabBarSelectedIndexListener(OnTabBarSelectedIndexListener listener) {
        this.listener = listener;
    }

    public void setViewPager(ViewPager viewPager, int index) {
        pager = viewPager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (listener != null) {
                    listener.onEndTabSelected(models.get(position), position);
                }
            }
        });
        pager.setCurrentItem(index, false);
    }

    /**
     * A tap sends only onStartTabSelected here, and onEndTabSelected comes from the pager's
     * onPageSelected, so it never comes without a pager or when the tapped tab is already current;
     * the library sends it when its own selection animation ends.
     */
    private void select(int index) {
        if (listener != null) {
            listener.onStartTabSelected(models.get(index), index);
        }
        if (pager != null) {
            pager.setCurrentItem(index, false);
        }
    }
}
