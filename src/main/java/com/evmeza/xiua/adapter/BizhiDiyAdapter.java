/*
 * Inflates item_bizhi_diy for each string and passes the string to Glide as the image source for
 * the row's image view.
 */
package com.evmeza.xiua.adapter;

import android.widget.ImageView;

import com.beatgirl.papermore.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class BizhiDiyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public BizhiDiyAdapter() {
        super(R.layout.item_bizhi_diy);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The item string goes to Glide unchanged, so a path and a URL are both loaded as given.
        Glide.with(getContext()).load(item).into((ImageView) helper.getView(R.id.iv));
    }
}
