/*
 * Shows drawable resource ids as images, four per row. Each image view's height is set to a
 * quarter of the screen width minus 35 dp.
 */
package com.evmeza.xiua.adapter;

import android.widget.ImageView;

import com.beatgirl.papermore.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.List;

public class StickerAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    //每个照片根据4个item计算的宽度
    private int itemHeight = 0;


    public StickerAdapter(List<Integer> data) {
        super(R.layout.item_make_stickers, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        // Computed once and cached; 0 means not yet computed. For example, 1080 px minus 35 dp at
        // density 3 (105 px) is 975, and 975 / 4 = 243 px, with integer division dropping the
        // remainder.
        if (itemHeight == 0) {
            int totalWidth = QMUIDisplayHelper.getScreenWidth(getContext()) - QMUIDisplayHelper.dp2px(getContext(), 35);
            itemHeight = totalWidth / 4;
        }
        ImageView imageView = helper.getView(R.id.iv_item1);
        imageView.getLayoutParams().height = itemHeight;
        imageView.setImageResource(item);
    }
}
