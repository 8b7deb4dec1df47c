/*
 * Binds each home entry's name and icon into a grid cell with the plain badge and wires two
 * controls. Pressing the drag handle asks StartDragListener2, through onStartDrag2, to begin a
 * drag. Tapping the badge reports the row position through AddAndRemoveInterface.noticeAdd and
 * then removes the row. onItemMove swaps entries during a drag and onItemRemove deletes one; each
 * edits items before issuing the matching notify call, so the grid matches the list.
 */
package com.belsario.newzhxy.mvp.ui.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belsario.newzhxy.R;
import com.belsario.newzhxy.mvp.model.entity.HomeEntity;
import com.belsario.newzhxy.utils.imp.AddAndRemoveInterface;
import com.belsario.newzhxy.utils.imp.ItemTouchMoveListener;
import com.belsario.newzhxy.utils.imp.StartDragListener2;

import java.util.Collections;
import java.util.List;

public class HomeEditTopAdapter2 extends BaseQuickAdapter<HomeEntity, BaseViewHolder> implements ItemTouchMoveListener {

    private StartDragListener2 dragListener ;


    private List<HomeEntity> items;

    private AddAndRemoveInterface addRemoveListener;


    @Override
    protected void convert(BaseViewHolder holder, HomeEntity item) {

        holder.setText(R.id.wgmc, item.getDhmc());
        // This badge differs from the top badge used for the other list, which marks which list
        // the cell belongs to.
        holder.getView(R.id.remove_img).setBackgroundResource(R.mipmap.jx_btn_badge);
        Glide.with(holder.itemView.getContext())
                .load(item.getTbdz())
                .apply(new RequestOptions()
                                .placeholder(R.mipmap.item_default)
                                .error(R.mipmap.item_default)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .into((ImageView) holder.getView(R.id.wg_img));

        holder.getView(R.id.wykz).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Dragging in this list goes through onStartDrag2, so a single listener can
                    // tell this grid's drags from the other grid's.
                    dragListener.onStartDrag2(holder);
                }
                return false;
            }
        });

        holder.getView(R.id.remove_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is reported while the entry is still in items, before onItemRemove
                // takes it out.
                addRemoveListener.noticeAdd(holder.getAdapterPosition());
                onItemRemove(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Swaps the two positions of one drag step and moves the row on screen to match.
        Collections.swap(items, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public boolean onItemRemove(int position) {

        items.remove(position);
        // The removal is applied to the list before the notify call, so count and contents agree
        // when the view rebinds.
        notifyItemRemoved(position);
        return true;
    }

    protected HomeEditTopAdapter2() {
        super(0);
    }
}
