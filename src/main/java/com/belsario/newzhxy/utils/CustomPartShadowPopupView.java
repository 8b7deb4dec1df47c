/*
 * Drop-down popup with three menu rows, each shown or hidden by a constructor flag, that reports a
 * tap to the callback as a number. The flags are stored at construction and applied in onCreate,
 * once the layout exists.
 */
package com.belsario.newzhxy.utils;

import android.content.Context;
import android.view.View;

import com.belsario.newzhxy.R;
import com.belsario.newzhxy.utils.imp.PopWinClickCallback;
import com.lxj.xpopup.impl.PartShadowPopupView;

/**
 * The page menu below the toolbar: add to the launcher (1, when the page has an icon), share (2) and
 * collect (3), each shown when the page allows it.
 */
public class CustomPartShadowPopupView extends PartShadowPopupView {
    private final PopWinClickCallback callback;
    private final boolean addDesktop;
    private final boolean share;
    private final boolean collect;

    public CustomPartShadowPopupView(Context context, PopWinClickCallback callback, boolean addDesktop, boolean share, boolean collect) {
        super(context);
        this.callback = callback;
        this.addDesktop = addDesktop;
        this.share = share;
        this.collect = collect;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.custom_part_shadow_popup;
    }

    @Override
    protected void onCreate() {
        bind(R.id.tv_add_desktop, addDesktop, 1);
        bind(R.id.tv_share, share, 2);
        bind(R.id.tv_collect, collect, 3);
    }

    /**
     * Every row gets a listener, but a GONE row can't be tapped. The number passed on is the only
     * thing that tells the callback which row was chosen.
     */
    private void bind(int id, boolean shown, int choice) {
        View item = findViewById(id);
        item.setVisibility(shown ? VISIBLE : GONE);
        // A tap passes only the row's number, 1, 2 or 3, as set in onCreate.
        item.setOnClickListener(v -> callback.setOnClickListener(choice));
    }
}
