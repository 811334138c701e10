/*
 * Offers thirty sticker images from mipmap resources in a list and hands the tapped one to the
 * hosting BizhiDiyActivity as a drawable, then asks that activity to hide this panel. The fragment
 * depends on being hosted by BizhiDiyActivity, and the back button only hides the panel.
 */
package com.evmeza.xiua.fragment

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.evmeza.xiua.activty.BizhiDiyActivity
import com.evmeza.xiua.adapter.StickerAdapter
import com.evmeza.xiua.base.BaseFragment
import com.beatgirl.papermore.R
import kotlinx.android.synthetic.main.fragment_make_stickers.*

class StickerMakerFragment : BaseFragment() {
    // This getter is evaluated again on each use, and it throws if the fragment is detached or
    // hosted by another activity type.
    private val makeActivity get() = requireActivity() as BizhiDiyActivity

    override fun getLayoutId(): Int {
        return R.layout.fragment_make_stickers
    }

    private fun getStickerIds(): ArrayList<Int> {
        return arrayListOf(
                R.mipmap.ic_stickers01, R.mipmap.ic_stickers02, R.mipmap.ic_stickers03,
                R.mipmap.ic_stickers04, R.mipmap.ic_stickers05, R.mipmap.ic_stickers06,
                R.mipmap.ic_stickers07, R.mipmap.ic_stickers08, R.mipmap.ic_stickers09,
                R.mipmap.ic_stickers10, R.mipmap.ic_stickers11, R.mipmap.ic_stickers12,
                R.mipmap.ic_stickers13, R.mipmap.ic_stickers14, R.mipmap.ic_stickers15,
                R.mipmap.ic_stickers16, R.mipmap.ic_stickers17, R.mipmap.ic_stickers18,
                R.mipmap.ic_stickers19, R.mipmap.ic_stickers20, R.mipmap.ic_stickers21,
                R.mipmap.ic_stickers22, R.mipmap.ic_stickers23, R.mipmap.ic_stickers24,
                R.mipmap.ic_stickers25, R.mipmap.ic_stickers26, R.mipmap.ic_stickers27,
                R.mipmap.ic_stickers28, R.mipmap.ic_stickers29, R.mipmap.ic_stickers30
        )
    }

    override fun initView() {


        backButton.setOnClickListener {
            makeActivity.hideMakeModelFragment()
        }

        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = RecyclerView.HORIZONTAL
        recycler_stickers.layoutManager = linearLayoutManager
        (recycler_stickers.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false


        val stickerIds = getStickerIds()
        // The adapter gets its own list from the same call, so position i in the adapter and
        // stickerIds[i] name the same resource.
        val adapter = StickerAdapter(getStickerIds())
        adapter.setOnItemClickListener { baseQuickAdapter, view, i ->
            val bitmap = BitmapFactory.decodeResource(resources, stickerIds[i])
            // A new bitmap is decoded and wrapped on every tap, so adding the same sticker twice
            // gives two separate drawables.
            val bitmapDrawable = BitmapDrawable(resources, bitmap)
            makeActivity.addSticker(bitmapDrawable)
            makeActivity.hideMakeModelFragment()
        }
        // With four columns, the 30 ids fill 7 full rows and an eighth row of 2.
        recycler_stickers.layoutManager = GridLayoutManager(context, 4)
        recycler_stickers.adapter = adapter



    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
