/*
 * Builds the static wallpaper screen from three parts: a header image, a three-column grid of
 * images read from a JSON asset path, and four menu tiles that open BizhiActivity with a title and
 * a path of the same form. The grid's items and imageUrls are filled from one list in one order,
 * so a tapped index can be handed to ImgDetailActivity together with the URLs. The menu
 * backgrounds arrive later through Glide targets, so they may appear after initView has returned.
 */
package com.evmeza.xiua.fragment

import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.GridLayoutManager
import com.evmeza.xiua.activty.BizhiActivity
import com.evmeza.xiua.activty.ImgDetailActivity
import com.evmeza.xiua.adapter.Tab2ImgAdapter
import com.evmeza.xiua.base.BaseFragment
import com.evmeza.xiua.decoration.GridSpacingDecoration
import com.evmeza.xiua.toktik.BizhiRepository
import com.beatgirl.papermore.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import kotlinx.android.synthetic.main.fragment_tab2.*
import org.jetbrains.anko.support.v4.startActivity

class StaticWallpaperFragment : BaseFragment() {
    private lateinit var adapter: Tab2ImgAdapter
    /**
     * Kept parallel to the adapter's items: entry i is the sourceUrl of grid item i.
     */
    private val imageUrls = arrayListOf<String>()

    override fun getLayoutId(): Int {
        return R.layout.fragment_tab2
    }


    override fun initView() {
        super.initView()



        topBar.setTitle("静态壁纸")


        // No placeholder or error image is set, so the header stays empty until the download
        // finishes.
        Glide.with(requireContext())
                .load("https://tva1.sinaimg.cn/large/0075TGutgy1gtvduw6nzuj32yo1o0gzs.jpg")
                .into(image)




        adapter = Tab2ImgAdapter()
        list.apply {
            layoutManager = GridLayoutManager(activity, 3)
            // The span count 3 equals the grid's column count, and dp2px turns 14 dp into pixels,
            // for example 42 px at a density of 3.
            addItemDecoration(
                    GridSpacingDecoration(
                            3,
                            QMUIDisplayHelper.dp2px(activity, 14),
                            QMUIDisplayHelper.dp2px(activity, 14)
                    )
            )
            // The fragment's adapter is named with a label because within apply the bare name is
            // the RecyclerView's property. The listener reads imageUrls only when an item is
            // tapped, so it sees the URLs added further down.
            this@StaticWallpaperFragment.adapter.setOnItemClickListener { baseQuickAdapter, view, i ->
                ImgDetailActivity.start(requireContext(), i, imageUrls)
            }
            adapter = this@StaticWallpaperFragment.adapter
        }


        // The menu tiles pass the same kind of path to BizhiActivity.
        val images = BizhiRepository.getImgList(requireContext(), "静态/美女.json")
        adapter.setList(images)


        // The URLs are added in the same order as the items given to the adapter, so the clicked
        // index i points to the matching URL in imageUrls. A rebuilt view fills it afresh.
        imageUrls.clear()
        for (image in images) {
            imageUrls.add(image.sourceUrl)
        }


        // menu section
        Glide.with(requireContext()).load("https://gimg2.baidu.com/image_search/src=http%3A%2F%2Ffile06.16sucai.com%2F2015%2F1210%2F209a5e2fb1479360be3a36c165e96880.jpg&refer=http%3A%2F%2Ffile06.16sucai.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1632725276&t=0dc4e5a05d9c2204bb1296e65211527d").into(object : CustomTarget<Drawable>() {
            // This is called only when the load succeeds; on failure the tile keeps its layout
            // background.
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                menu1.setBackground(resource)
            }

            // Nothing is done when the request is cleared, so the tile keeps the drawable it was
            // given.
            override fun onLoadCleared(drawable: Drawable?) {

            }
        })

        // This follows the same pattern as the first tile; a CustomTarget built with no size asks
        // for the image at its original size.
        Glide.with(requireContext()).load("https://gimg2.baidu.com/image_search/src=http%3A%2F%2F5b0988e595225.cdn.sohucs.com%2Fimages%2F20200412%2F790d9af1b17442f3b0323dbf08cca042.JPG&refer=http%3A%2F%2F5b0988e595225.cdn.sohucs.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1632725308&t=6fefe14216e821459d406f34f2f57200").into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                menu2.setBackground(resource)
            }

            override fun onLoadCleared(drawable: Drawable?) {

            }
        })

        Glide.with(requireContext()).load("https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fb-ssl.duitang.com%2Fuploads%2Fitem%2F201511%2F14%2F20151114160949_WaXyZ.jpeg&refer=http%3A%2F%2Fb-ssl.duitang.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1632725351&t=aa6df1bd56413513e5e495ac482da0bc").into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                menu3.setBackground(resource)
            }

            override fun onLoadCleared(drawable: Drawable?) {

            }
        })

        Glide.with(requireContext()).load("https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fwx2.sinaimg.cn%2Fmw690%2F001OkPtEgy1gtpyh0v4p0j60fu0fut9902.jpg&refer=http%3A%2F%2Fwx2.sinaimg.cn&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1632725380&t=86ccfa5512a8bf6c37a6f4089cf6099c").into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                menu4.setBackground(resource)
            }

            override fun onLoadCleared(drawable: Drawable?) {

            }
        })


        // Each tile passes a title and a JSON path as extras named "title" and "fileName".
        menu1.setOnClickListener {
            startActivity<BizhiActivity>("title" to "创意", "fileName" to "静态/推荐.json")
        }

        menu2.setOnClickListener {
            startActivity<BizhiActivity>("title" to "唯美", "fileName" to "静态/唯美.json")
        }

        menu3.setOnClickListener {
            startActivity<BizhiActivity>("title" to "动漫", "fileName" to "静态/动漫.json")
        }

        menu4.setOnClickListener {
            startActivity<BizhiActivity>("title" to "热门", "fileName" to "静态/热门.json")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
