/*
 * Shows picture sources three per row. Each image view's height is set from the screen width, and
 * the picture is loaded with Glide over a launcher-icon placeholder.
 */
package com.evmeza.xiua.adapter;

import android.widget.ImageView;

import com.beatgirl.papermore.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.List;

public class PicturePickerAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    //每个照片根据3个item计算的高度
    private int itemHeight = 0;

    public PicturePickerAdapter(List<String> data) {
        super(R.layout.item_picture_picker, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Height is computed on the first bind and then cached; 0 means not yet computed. For
        // example, a 1080 px screen where 44 dp is 132 px (density 3) gives (1080 - 132) / 3 = 316
        // px.
        if (itemHeight == 0) {
            int totalWidth = QMUIDisplayHelper.getScreenWidth(getContext()) - QMUIDisplayHelper.dp2px(getContext(), 44);
            itemHeight = totalWidth / 3;

        }

        ImageView imageView = helper.getView(R.id.iv_item1);
        // The existing layout params are changed in place, so every recycled cell gets the same
        // cached height.
        imageView.getLayoutParams().height = itemHeight;
        Glide.with(getContext()).load(item).placeholder(R.mipmap.ic_launcher).into(imageView);
    }
}
