/*
 * Lists the entries from BizhiRepository.getTikTokList in a two-column staggered grid and opens
 * TikTok2Activity at the tapped index. The adapter is created and given its click listener first,
 * then attached to the list, and filled last.
 */
package com.evmeza.xiua.fragment

import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.evmeza.xiua.adapter.TiktokAdapter
import com.evmeza.xiua.base.BaseFragment
import com.evmeza.xiua.toktik.BizhiRepository
import com.evmeza.xiua.toktik.TikTok2Activity
import com.beatgirl.papermore.R
import kotlinx.android.synthetic.main.fragment_home_ui.*

class DynamicWallpaperFragment : BaseFragment() {
    private lateinit var adapter: TiktokAdapter
    private var selectedPosition: Int = 0

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_ui
    }


    override fun initView() {
        super.initView()

        topBar.setTitle("动态壁纸")


        adapter = TiktokAdapter().apply {
            setOnItemClickListener { baseQuickAdapter, view, i ->
                selectedPosition = i
                // Only the position is passed on, not the tapped item itself.
                TikTok2Activity.start(requireContext(), selectedPosition)
            }
        }

        list.apply {
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            // The label is needed because inside apply a bare adapter refers to the RecyclerView's
            // own property.
            adapter = this@DynamicWallpaperFragment.adapter
        }


        adapter.setList(BizhiRepository.getTikTokList(requireContext()))

    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


}
