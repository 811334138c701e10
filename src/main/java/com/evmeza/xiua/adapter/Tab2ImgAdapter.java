/*
 * Inflates tab2_img_item for each ImgBean and loads the bean's smallUrl into the iv image view
 * with Glide.
 */
package com.evmeza.xiua.adapter;

import android.widget.ImageView;

import com.evmeza.xiua.entity.ImgBean;
import com.beatgirl.papermore.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class Tab2ImgAdapter extends BaseQuickAdapter<ImgBean, BaseViewHolder> {
    public Tab2ImgAdapter() {
        super(R.layout.tab2_img_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImgBean item) {
        // Glide cancels the earlier request on a recycled view, so a reused row does not later
        // show the previous item's image.
        Glide.with(getContext()).load(item.smallUrl).into((ImageView) helper.findView(R.id.iv));


    }
}
