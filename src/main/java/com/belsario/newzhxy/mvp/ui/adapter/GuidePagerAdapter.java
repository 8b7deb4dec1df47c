/*
 * Pager adapter that builds one guide page view per GuideInfo when the pager asks for it and
 * removes that view when the pager releases it. The page view is also the key object that
 * instantiateItem returns, which is why isViewFromObject compares by identity.
 */
package com.belsario.newzhxy.mvp.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsario.newzhxy.R;
import com.belsario.newzhxy.mvp.model.entity.GuideInfo;

import java.util.List;

/** The guide's pages: an image, a title and a line each. */
public class GuidePagerAdapter extends PagerAdapter {
    private final List<GuideInfo> guideInfos;
    private final Context context;

    public GuidePagerAdapter(List<GuideInfo> guideInfos, Context context) {
        this.guideInfos = guideInfos;
        this.context = context;
    }

    @Override
    public int getCount() {
        return guideInfos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GuideInfo info = guideInfos.get(position);
        // Inflating with attachToRoot false and adding the page by hand lets the adapter return
        // the page itself as the pager's key.
        View page = LayoutInflater.from(context).inflate(R.layout.fragment_guide, container, false);
        ((ImageView) page.findViewById(R.id.iv_guide)).setImageResource(info.getImage());
        ((TextView) page.findViewById(R.id.tv_guide_title)).setText(info.getTitle());
        ((TextView) page.findViewById(R.id.tv_guide_content)).setText(info.getContent());
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view that instantiateItem returned, so it can be cast and removed
        // directly.
        container.removeView((View) object);
    }
}
