/*
 * Fills each cell of the item_pop layout with an entry's name and icon. Taps on the whole cell go
 * to ItemCommonClickListener as the row's adapter position, so the listener must look that
 * position up in the list passed to the constructor.
 */
package com.belsario.newzhxy.mvp.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belsario.newzhxy.R;
import com.belsario.newzhxy.mvp.model.entity.HomeEntity;
import com.belsario.newzhxy.utils.imp.ItemCommonClickListener;

import java.util.List;

public class HomePopAdapter extends BaseQuickAdapter<HomeEntity, BaseViewHolder> {

    private ItemCommonClickListener clickListener;

    public HomePopAdapter( @Nullable List<HomeEntity> list, ItemCommonClickListener listener) {
        super(R.layout.item_pop, list);
        clickListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeEntity item) {

        holder.setText(R.id.show_name, item.getDhmc());

        // The icon loads from the entry's address, with the default image shown while loading and
        // on failure, and the decoded result is kept in the disk cache.
        Glide.with(holder.itemView.getContext())
                .load(item.getTbdz())
                .apply(new RequestOptions()
                                .placeholder(R.mipmap.item_default)
                                .error(R.mipmap.item_default)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .into((ImageView) holder.getView(R.id.show_image));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is read when tapped, so it reflects the row's current place even if the
                // list changed after binding.
                clickListener.onItemCommonClick(holder.getAdapterPosition());
            }
        });

    }
}
