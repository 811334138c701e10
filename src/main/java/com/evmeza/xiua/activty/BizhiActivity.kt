/*
 * Shows a three-column grid of wallpapers for one category, taking the top-bar title from the
 * "title" extra and the category source from the "fileName" extra. loadImages gets the list from
 * BizhiRepository, gives it to the adapter, and copies each sourceUrl into imageUrls in the same
 * order. Because the two lists share that order, a tapped grid position is also the index of the
 * same image in the URL list passed to ImgDetailActivity.
 */
package com.evmeza.xiua.activty

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evmeza.xiua.ViewIds
import com.evmeza.xiua.adapter.BizhiAdapter
import com.evmeza.xiua.base.BaseActivity
import com.evmeza.xiua.decoration.GridSpacingDecoration
import com.evmeza.xiua.toktik.BizhiRepository
import com.beatgirl.papermore.R
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.qmuiteam.qmui.util.QMUIDisplayHelper

class BizhiActivity : BaseActivity() {

    private lateinit var adapter: BizhiAdapter
    /**
     * Position of the last tapped item, passed to the detail screen as its start index.
     */
    private var clickedPosition : Int = 0
    /**
     * Source URLs in adapter order; position 2 in the grid is imageUrls[2].
     */
    private val imageUrls = ArrayList<String>()

    override fun getLayoutId(): Int {
        return R.layout.activity_bizhi
    }

    /**
     * Runs synchronously on the calling thread, so the repository call blocks until the list is
     * ready.
     */
    private fun loadImages(path: String){
        val bizhis = BizhiRepository.getImgList(activity, path)
        adapter.setList(bizhis)

        for(bizhiBean in bizhis){
            imageUrls.add(bizhiBean.sourceUrl)
        }
    }

    override fun initViews() {
        findViewById<QMUITopBarLayout>(ViewIds.topBar).setTitle(intent.getStringExtra("title"))
        findViewById<QMUITopBarLayout>(ViewIds.topBar).addLeftBackImageButton()
            .setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    finish()
                }

            })
        adapter = BizhiAdapter()

        findViewById<RecyclerView>(ViewIds.list).layoutManager =
            GridLayoutManager(activity, 3)
        // The decoration's span count of 3 matches the GridLayoutManager, and the spacing is 14dp
        // in both directions.
        findViewById<RecyclerView>(ViewIds.list).addItemDecoration(
            GridSpacingDecoration(
                3, QMUIDisplayHelper.dp2px(activity, 14), QMUIDisplayHelper.dp2px(activity, 14)))

        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                clickedPosition = position
                ImgDetailActivity.start(activity, clickedPosition, imageUrls)
            }

        })
        findViewById<RecyclerView>(ViewIds.list).adapter = adapter

        // The !! throws if the "fileName" extra is absent; this call must come after the adapter
        // is created because loadImages uses the lateinit adapter.
        loadImages(intent.getStringExtra("fileName")!!)

    }
}
