/*
 * Staggered-grid adapter that shows each TiktokBean's title and a rounded cover image.
 * onBindViewHolder lets the base class bind first, which runs convert with a plain cover load. It
 * then sets the image and cell heights in a repeating pattern by position and reloads the cover at
 * that size with rounded corners, and Glide cancels the earlier load on the same view.
 */
package com.evmeza.xiua.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.evmeza.xiua.entity.TiktokBean;
import com.evmeza.xiua.util.DensityUtil;
import com.evmeza.xiua.util.RoundedCornersTransform;
import com.beatgirl.papermore.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class TiktokAdapter extends BaseQuickAdapter<TiktokBean, BaseViewHolder> {

    public TiktokAdapter() {
        super(R.layout.item_home);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ImageView iv = holder.findView(R.id.iv);
        ViewGroup.LayoutParams lp = iv.getLayoutParams();
        // The cast assumes a StaggeredGridLayoutManager. Under any other layout manager it throws
        // ClassCastException.
        StaggeredGridLayoutManager.LayoutParams slp = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
        // For example, positions 0, 3 and 6 get 320 dp, positions 1, 4 and 7 get 220 dp, and
        // positions 2, 5 and 8 get 260 dp.
        int r = position % 3;
        if (r == 0) {
            lp.height = DensityUtil.dp2px(getContext(), 320f);
            // The cell and its image get the same height, so the image fills the staggered cell
            // exactly.
            slp.height= DensityUtil.dp2px(getContext(), 320f);
        } else if (r == 1) {
            lp.height = DensityUtil.dp2px(getContext(), 220f);
            slp.height=DensityUtil.dp2px(getContext(), 220f);

        } else {
            lp.height = DensityUtil.dp2px(getContext(), 260f);
            slp.height=DensityUtil.dp2px(getContext(), 260f);
        }
        iv.setLayoutParams(lp);
        // The params are set back on both views so the new heights are applied.
        holder.itemView.setLayoutParams(slp);
        holder.setText(R.id.tvTitle, getItem(position).title);
        Glide.with(getContext()).load(getItem(position).coverImgUrl).override(lp.width, lp.height).apply(new RequestOptions().transform(new RoundedCornersTransform(getContext(), 10))).into(iv);
    }

    @Override
    protected void convert(BaseViewHolder helper, TiktokBean item) {
        // Runs inside super.onBindViewHolder, before the sized, rounded load in onBindViewHolder
        // replaces it.
        Glide.with(getContext()).load(item.coverImgUrl).into((ImageView) helper.findView(R.id.iv));
    }
}
