/*
 * Loads one avatar category from a bundled JSON asset and shows its thumbnails in a three-column
 * grid with 14 dp gaps. Tapping a cell opens ImgDetailActivity on the full-size URLs of the whole
 * category, starting at the tapped index.
 */
package com.evmeza.xiua.fragment

import androidx.recyclerview.widget.GridLayoutManager
import com.evmeza.xiua.activty.ImgDetailActivity
import com.evmeza.xiua.adapter.BizhiAdapter
import com.evmeza.xiua.base.BaseFragment
import com.evmeza.xiua.decoration.GridSpacingDecoration
import com.evmeza.xiua.toktik.BizhiRepository
import com.beatgirl.papermore.R
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import kotlinx.android.synthetic.main.fragment_tab.*

/**
 * The avatar grid of the category in the "tag" argument; a tap opens the images from that one.
 */
class TabFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_tab
    }

    override fun initView() {
        // The category comes from the "tag" argument, so tag "girl" reads the asset 头像/girl.json.
        // requireArguments throws if the fragment was created without arguments.
        val images = BizhiRepository.getImgList(requireContext(), "头像/${requireArguments().getString("tag")}.json")
        // The URLs keep the list's order, so adapter position i opens the detail pager on the same
        // image as cell i.
        val sourceUrls = ArrayList(images.map { it.sourceUrl })
        val adapter = BizhiAdapter()
        adapter.setOnItemClickListener { _, _, i ->
            ImgDetailActivity.start(requireContext(), i, sourceUrls)
        }
        list.layoutManager = GridLayoutManager(activity, 3)
        // Both gaps are 14 dp, converted to pixels for this screen. The span count 3 must match
        // the GridLayoutManager's.
        list.addItemDecoration(GridSpacingDecoration(3, QMUIDisplayHelper.dp2px(activity, 14), QMUIDisplayHelper.dp2px(activity, 14)))
        list.adapter = adapter
        adapter.setList(images)
    }
}
