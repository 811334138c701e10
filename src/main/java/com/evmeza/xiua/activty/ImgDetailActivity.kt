/*
 * Full-screen pager over the URL list passed in by start, opened at the chosen position. The
 * adapter's tap callback finishes the activity. The save button hands the URL of the currently
 * shown page to WallpaperSaver and reports success with a toast.
 */
package com.evmeza.xiua.activty

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.viewpager2.widget.ViewPager2
import com.evmeza.xiua.adapter.ImageDetailsAdapter
import com.evmeza.xiua.base.BaseActivity
import com.evmeza.xiua.util.DownloadListener
import com.evmeza.xiua.util.WallpaperSaver
import com.beatgirl.papermore.R

/**
 * Pages through full images from the one at "position"; a tap closes, the button saves the shown
 * image.
 */
class ImgDetailActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_img_detail

    override fun initViews() {
        // The `!!` throws if the activity was started without "urls", so it must be opened through
        // start, which always puts the list.
        val urls = intent.getStringArrayListExtra("urls")!!
        val adapter = ImageDetailsAdapter(this) { finish() }
        adapter.setImageUrls(urls)
        val pager = findViewById<ViewPager2>(R.id.pager)
        pager.adapter = adapter
        // Passing false jumps straight to the page without a scroll animation. A missing
        // "position" falls back to the first image.
        pager.setCurrentItem(intent.getIntExtra("position", 0), false)

        findViewById<View>(R.id.btnSave).setOnClickListener {
            // The URL is read at tap time from pager.currentItem, so a swipe after opening saves
            // the image being viewed, not the one first opened.
            WallpaperSaver.saveImage(this, urls[pager.currentItem], object : DownloadListener {
                override fun onSuccess(path: String) {
                    Toast.makeText(activity, "保存成功", Toast.LENGTH_SHORT).show()
                }

                override fun onFailure() {}
            })
        }
    }

    companion object {
        /**
         * The extra keys here must match the ones initViews reads. For example, start(ctx, 3,
         * urls) opens on the fourth image.
         */
        fun start(context: Context, position: Int, urls: ArrayList<String>) {
            context.startActivity(
                Intent(context, ImgDetailActivity::class.java)
                    .putExtra("position", position)
                    .putStringArrayListExtra("urls", urls)
            )
        }
    }
}
