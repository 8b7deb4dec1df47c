/*
 * Lays out an editable grid of home entries as one list split by a divider entry whose id is
 * "add". Entries above the divider get the top badge and drop to just below it when their remove
 * button is tapped; entries below get the other badge and rise to the end of the upper section.
 * addIndex caches the divider's position, findAddIndex recomputes it after each list change, and
 * convert reads it to style each row. Drag starts go to StartDragListener, and the drag helper
 * reports each step back through onItemMove.
 */
package com.belsario.newzhxy.mvp.ui.adapter;

import android.support.annotation.Nullable;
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
import com.belsario.newzhxy.utils.imp.StartDragListener;

import java.util.Collections;
import java.util.List;

public class HomeEditAdapter extends BaseQuickAdapter<HomeEntity, BaseViewHolder> implements ItemTouchMoveListener {

    private StartDragListener dragListener ;


    /**
     * Passed to the base adapter as its data and edited in place by the click and move handlers,
     * which then call notify methods so the grid redraws from the changed list.
     */
    private List<HomeEntity> items;

    // position of the "add" divider item; items before it are shown on the home page
    private int addIndex;

    private AddAndRemoveInterface addRemoveListener;

    public HomeEditAdapter(@Nullable List<HomeEntity> items,
                           StartDragListener dragListener,
                           AddAndRemoveInterface listener) {
        super(R.layout.item_grid, items);
        this.items = items;
        this.dragListener = dragListener;
        addRemoveListener = listener;

        findAddIndex();
    }

    /**
     * Scans from the front and keeps the first entry whose id is "add". If none exists, addIndex
     * keeps its previous value, which is 0 before any match. Example: ids [a, b, add, c] give 2.
     */
    private void findAddIndex(){
        for (int i = 0; i < items.size(); i++) {
            if ("add".equals(items.get(i).getId())) {
                addIndex = i;
                break;
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeEntity item) {
        // The row's current adapter position, compared with addIndex, picks one of three styles:
        // upper section, divider or lower section.
        int index = holder.getAdapterPosition();

        holder.setText(R.id.wgmc, item.getDhmc());

        if(index < addIndex){

            int normalColor = holder.itemView.getContext().getResources().getColor(R.color
                    .gray_100_light);
            holder.getView(R.id.model_bg).setBackgroundColor(normalColor);
            holder.getView(R.id.remove_img).setVisibility(View.VISIBLE);
            holder.getView(R.id.wg_img).setVisibility(View.VISIBLE);
            holder.getView(R.id.wykz).setVisibility(View.VISIBLE);
            holder.getView(R.id.remove_img).setBackgroundResource(R.mipmap.jx_btn_badge_top);

            Glide.with(holder.itemView.getContext())
                    .load(item.getTbdz())
                    .apply(new RequestOptions()
                                    .placeholder(R.mipmap.item_default)
                                    .error(R.mipmap.item_default)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                    .into((ImageView) holder.getView(R.id.wg_img));

            // Pressing the drag handle starts a drag at once; returning false leaves the touch
            // event for other handlers.
            holder.getView(R.id.wykz).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        dragListener.onStartDrag(holder);
                    }
                    return false;
                }
            });

            holder.getView(R.id.remove_img).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position is read at tap time because earlier moves may have shifted this row
                    // since it was bound.
                    HomeEntity t = items.get(holder.getAdapterPosition());
                    items.remove(holder.getAdapterPosition());

                    // Removing an upper entry shifts the divider up one, so addIndex is recomputed
                    // first and the entry lands right after the divider. Example: [A, B, add, C],
                    // tap A: removing gives [B, add, C], addIndex becomes 1, and inserting at 2
                    // gives [B, add, A, C].
                    findAddIndex();
                    items.add(addIndex + 1, t);
                    notifyDataSetChanged();
                }
            });

        }else if(index == addIndex){
            int normalColor = holder.itemView.getContext().getResources().getColor(R.color
                    .colorRipple);
            holder.getView(R.id.model_bg).setBackgroundColor(normalColor);
            holder.getView(R.id.remove_img).setVisibility(View.GONE);
            holder.getView(R.id.wg_img).setVisibility(View.GONE);
            holder.getView(R.id.wykz).setVisibility(View.GONE);
        }else{

            int normalColor = holder.itemView.getContext().getResources().getColor(R.color
                    .gray_100_light);
            holder.getView(R.id.model_bg).setBackgroundColor(normalColor);
            holder.getView(R.id.remove_img).setVisibility(View.VISIBLE);
            holder.getView(R.id.wg_img).setVisibility(View.VISIBLE);
            holder.getView(R.id.wykz).setVisibility(View.VISIBLE);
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
                        dragListener.onStartDrag(holder);
                    }
                    return false;
                }
            });

            holder.getView(R.id.remove_img).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeEntity t = items.get(holder.getAdapterPosition());
                    items.remove(holder.getAdapterPosition());
                    // Removing an entry below the divider leaves addIndex valid, so inserting
                    // there puts the entry just before the divider and pushes the divider down
                    // one. Example: [A, add, C, D], tap D: [A, add, C], then [A, D, add, C], and
                    // findAddIndex then gives 2.
                    items.add(addIndex, t);

                    findAddIndex();
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {


        // Runs for each step of a drag; the swap may move the divider itself, so addIndex is
        // recomputed before redrawing.
        Collections.swap(items, fromPosition, toPosition);


        findAddIndex();


        notifyItemMoved(fromPosition, toPosition);

        // Rebinding the moved row lets convert restyle it after it crosses the divider. Example:
        // dragging C from 3 to 2 in [A, B, add, C] gives [A, B, C, add] and addIndex 3, so C now
        // gets the upper-section badge.
        notifyItemChanged(toPosition);

        return true;
    }

    @Override
    public boolean onItemRemove(int position) {


        // Accepts the removal request but leaves the list unchanged.
        return true;
    }

}
