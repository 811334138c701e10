/*
 * Lets the user pick one image from the device gallery. On open it requests READ_EXTERNAL_STORAGE.
 * Once that is granted, GalleryLoader collects image paths on a worker thread, and the results are
 * shown in a three-column grid. Tapping an item returns its path in the "picturePath" extra with
 * RESULT_OK and closes the screen. Cancel closes without calling setResult, so the caller gets
 * Android's default RESULT_CANCELED.
 */
package com.evmeza.xiua.activty

import android.content.Intent
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evmeza.xiua.ViewIds
import com.evmeza.xiua.adapter.PicturePickerAdapter
import com.evmeza.xiua.base.BaseActivity
import com.evmeza.xiua.util.GalleryLoader
import com.beatgirl.papermore.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

class PicturePickerActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_picture_picker
    }

    /**
     * Assigned in initViews before the permission request, so the loader callback can use it.
     */
    private lateinit var adapter: PicturePickerAdapter

    /**
     * A denial or a partial grant shows a toast and leaves the grid empty.
     */
    private fun requestStoragePermission() {
        val request = XXPermissions.with(this)
        request.permission(arrayOf("android.permission.READ_EXTERNAL_STORAGE"))
        request.request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                    if (allGranted) {
                        loadPictures()
                    } else {
                        Toast.makeText(this@PicturePickerActivity, "访问相册失败", Toast.LENGTH_LONG)
                            .show()
                    }
                }

                override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                    Toast.makeText(this@PicturePickerActivity, "访问相册失败", Toast.LENGTH_LONG).show()
                }
            })
    }

    /**
     * The loader runs on a new thread; its callback switches to the UI thread before it hides the
     * loading view and fills the adapter.
     */
    private fun loadPictures() {
        showLoading("")
        Thread(object : Runnable {
            override fun run() {
                GalleryLoader.load(this@PicturePickerActivity,
                    object : GalleryLoader.OnImagesLoadedListener {
                        override fun onLoaded(pictures: ArrayList<String>) {
                            runOnUiThread {
                                hideLoading()
                                adapter.setList(pictures)
                            }
                        }
                    }
                )
            }
        }).start()
    }

    override fun initViews() {
        findViewById<TextView>(ViewIds.tvCancel).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }

        })
        findViewById<RecyclerView>(ViewIds.recycler_picture_picker).layoutManager = GridLayoutManager(this, 3)
        adapter = PicturePickerAdapter(ArrayList())
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(baseAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val intent = Intent()
                // The item is the image path string, taken from the adapter at the tapped
                // position.
                intent.putExtra("picturePath", adapter.getItem(position))
                setResult(RESULT_OK, intent)
                finish()
            }

        })
        findViewById<RecyclerView>(ViewIds.recycler_picture_picker).adapter = adapter

        // Called last, so the adapter and listener exist before loading can finish.
        requestStoragePermission()
    }
}
