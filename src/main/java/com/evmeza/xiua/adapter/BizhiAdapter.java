/*
 * Inflates item_bizhi for each ImgBean and loads the bean's smallUrl into the row's image view
 * with Glide.
 */
package com.evmeza.xiua.adapter;

import android.widget.ImageView;

import com.evmeza.xiua.entity.ImgBean;
import com.beatgirl.papermore.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class BizhiAdapter extends BaseQuickAdapter<ImgBean, BaseViewHolder> {
    public BizhiAdapter() {
        super(R.layout.item_bizhi);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImgBean item) {
        // getView throws if the layout has no iv. Glide cancels any earlier request on a recycled
        // view before starting this one.
        Glide.with(getContext()).load(item.smallUrl).into((ImageView) helper.getView(R.id.iv));
    }
}
