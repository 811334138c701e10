/*
 * Shows a three-column grid of image thumbnails scraped from up to three listing pages for the tag
 * given in the intent, and opens a detail screen when one is tapped. initViews sets up the top bar
 * and grid, then calls loadImages. loadImages parses the pages on a background thread and posts
 * the collected sources back to the UI thread. urls and detailUrls are filled together, so a grid
 * index points at the same source in both.
 */
package com.evmeza.xiua.activty

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evmeza.xiua.ViewIds
import com.evmeza.xiua.adapter.BizhiDiyAdapter
import com.evmeza.xiua.base.BaseActivity
import com.evmeza.xiua.decoration.GridSpacingDecoration
import com.beatgirl.papermore.R
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import java.io.IOException
import org.jsoup.Jsoup

class TouxiangActivity : BaseActivity() {

    private var position = 0
    private lateinit var adapter: BizhiDiyAdapter

    /**
     * Filled only on the worker thread and read on the UI thread after the post in loadImages.
     */
    private val urls = ArrayList<String>()
    private val detailUrls = ArrayList<String>()

    override fun getLayoutId(): Int = R.layout.activity_bizhi

    override fun initViews() {
        findViewById<QMUITopBarLayout>(ViewIds.topBar).run {
            setTitle(intent.getStringExtra("title"))
            addLeftBackImageButton().setOnClickListener { finish() }
        }

        adapter = BizhiDiyAdapter()
        findViewById<RecyclerView>(ViewIds.list).let { rv ->

            rv.layoutManager = GridLayoutManager(activity, 3)
            // 14dp spacing on both axes across 3 columns, converted to pixels for the screen
            // density.
            rv.addItemDecoration(GridSpacingDecoration(3, QMUIDisplayHelper.dp2px(activity, 14), QMUIDisplayHelper.dp2px(activity, 14)))
            adapter.setOnItemClickListener { _, _, position ->
                this.position = position
                // Passes the whole detailUrls list with the tapped index, so the detail screen
                // starts at the tapped image.
                ImgDetailActivity.start(this.activity, this.position, this.detailUrls)
            }
            rv.adapter = adapter
        }

        // Falls back to a fixed default tag when the intent has none.
        loadImages(intent.getStringExtra("tag") ?: "katong")
    }

    private fun loadImages(tag: String) {
        showLoading("")
        Thread(Runnable {
            try {
                // Page 1 is the tag root; pages 2 and 3 are index_2.html and index_3.html.
                for (index in 1..3) {
                    val doc = if (index == 1) {
                        Jsoup.connect("http://www.imeitou.com/${tag}/")
                                .get()
                    } else {
                        Jsoup.connect("http://www.imeitou.com/${tag}/index_$index.html")
                                .get()
                    }
                    // Each li under the list container adds one entry; with jsoup, a missing img
                    // gives an empty src string, which is still added.
                    val set = doc.select("div.g-gxlist-left").select("li")
                    for (element in set) {
                        val src = element.select("a").select("img").attr("src")
                        urls.add(src)
                        detailUrls.add(src)
                    }
                }
                // Views may only be touched on the UI thread, so the adapter update goes through
                // post.
                findViewById<RecyclerView>(ViewIds.list).post {
                    adapter.setList(urls)
                    hideLoading()
                }
            } catch (e: IOException) {
                e.printStackTrace()
                findViewById<RecyclerView>(ViewIds.list).post {
                    hideLoading()
                    showErrorTip(findViewById<RecyclerView>(ViewIds.list), "加载失败")
                }
            }
        }).start()
    }
}
