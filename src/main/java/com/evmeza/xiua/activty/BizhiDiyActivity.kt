/*
 * Implements a wallpaper editor: a background image loaded with Glide from the "path" extra, with
 * a StickerView on top. Text stickers come from an input dialog, and drawable stickers arrive
 * through addSticker while StickerMakerFragment is shown in the fl_make_model container. The save
 * button first requests storage permission. Once it is granted, the clCanvas view is rendered to a
 * bitmap on a worker thread, written to a file and recorded as a BizhiProduct, and then the screen
 * closes. hideMakeModelFragment only hides the container, so the fragment stays added and is shown
 * again on the next open.
 */
package com.evmeza.xiua.activty

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.text.InputType
import android.text.Layout
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentTransaction
import com.evmeza.xiua.ViewIds
import com.evmeza.xiua.base.BaseActivity
import com.evmeza.xiua.base.BaseFragment
import com.evmeza.xiua.entity.BizhiProduct
import com.evmeza.xiua.fragment.StickerMakerFragment
import com.evmeza.xiua.util.ImageUtils
import com.evmeza.xiua.view.sticker.DrawableSticker
import com.evmeza.xiua.view.sticker.StickerView
import com.evmeza.xiua.view.sticker.TextSticker
import com.beatgirl.papermore.R
import com.bumptech.glide.Glide
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import java.util.LinkedList

class BizhiDiyActivity : BaseActivity() {

    /**
     * Fragment most recently shown in the container; showFragment hides it when a different one is
     * shown.
     */
    private var currentFragment: BaseFragment? = null
    /**
     * Created on first use and then reused for every later open.
     */
    private var makeModelFragment: StickerMakerFragment? = null

    /**
     * showMakeModelFragment appends to this list and hideMakeModelFragment clears it.
     */
    private val fragmentStack = LinkedList<BaseFragment?>()


    override fun getLayoutId(): Int {
        return R.layout.activity_bizhi_diy
    }

    /**
     * Saving starts only when every requested permission is granted; a partial grant or a denial
     * shows the same error tip under the top bar.
     */
    private fun requestStoragePermission() {
        val request = XXPermissions.with(activity)
        request.permission(Permission.Group.STORAGE)
        request.request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                    if (allGranted) {
                        saveImage()
                    } else {
                        showErrorTip(findViewById<QMUITopBarLayout>(ViewIds.topBar), "相关权限获取失败，无法保存")
                    }
                }

                override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                    showErrorTip(findViewById<QMUITopBarLayout>(ViewIds.topBar), "相关权限获取失败，无法保存")
                }

            })
    }

    /**
     * Loading is shown on the main thread, the bitmap capture, file write and record creation run
     * on a new thread, and the toast, hideLoading and finish are posted back to the UI thread.
     */
    private fun saveImage() {
        showLoading("")
        Thread(object : Runnable {
            override fun run() {
                val bitmap =
                    ImageUtils.viewToBitmap(findViewById<ConstraintLayout>(ViewIds.clCanvas))
                val savePath = ImageUtils.saveBitmap(this@BizhiDiyActivity, bitmap)
                // Records the path returned by saveBitmap as a BizhiProduct.
                BizhiProduct(savePath).save()
                runOnUiThread {
                    Toast.makeText(this@BizhiDiyActivity, "保存成功！", Toast.LENGTH_LONG)
                        .show()
                    hideLoading()
                    finish()
                }
            }

        }).start()
    }

    /**
     * Input is trimmed, so "  " becomes empty: the dialog then stays open with a toast. Otherwise
     * a white, center-aligned TextSticker is sized by resizeText before it is added, and the
     * dialog closes.
     */
    private fun showTextInputDialog() {
        val builder = QMUIDialog.EditTextDialogBuilder(activity)
        builder.setPlaceholder("请输入内容")
        builder.setInputType(InputType.TYPE_CLASS_TEXT)
        builder.addAction("取消", DismissClickListener)
        builder.addAction(
            "确定",
            object : QMUIDialogAction.ActionListener {
                override fun onClick(
                    dialog: QMUIDialog,
                    index: Int
                ) {
                    val str = builder.editText.text.toString().trim()
                    if (str.isNotEmpty()) {
                        val sticker = TextSticker(appContext)
                        sticker.setText(str)
                        sticker.setTextColor(Color.WHITE)
                        sticker.setTextAlign(Layout.Alignment.ALIGN_CENTER)
                        sticker.resizeText()
                        findViewById<StickerView>(ViewIds.stickerView).addSticker(sticker)
                        dialog.dismiss()
                    } else {
                        Toast.makeText(activity, "请输入内容", Toast.LENGTH_SHORT)
                            .show()
                    }
                }

            })
        builder.show()
    }


    /**
     * Each call appends the same instance to fragmentStack, so opening twice without hiding leaves
     * two entries until hideMakeModelFragment clears the list.
     */
    private fun showMakeModelFragment() {
        if (makeModelFragment == null) {
            makeModelFragment = StickerMakerFragment()
        }
        showFragment(makeModelFragment!!)
        fragmentStack.addLast(makeModelFragment)
    }

    private fun showFragment(fragment: BaseFragment) {
        val ft: FragmentTransaction = supportFragmentManager.beginTransaction()
        // A fragment is added only once and only shown afterwards, because adding an already-added
        // fragment to the FragmentManager throws.
        if (fragment.isAdded()) {
            ft.show(fragment)
        } else {
            ft.add(R.id.fl_make_model, fragment)
        }
        if (currentFragment != null) {
            if (currentFragment != fragment) {
                ft.hide(currentFragment!!)
            }
        }
        currentFragment = fragment
        ft.commit()


        // Posted on the container with a 100 ms delay, so the container becomes visible shortly
        // after the transaction is committed.
        findViewById<FrameLayout>(ViewIds.fl_make_model).postDelayed({
            findViewById<FrameLayout>(ViewIds.fl_make_model).visibility = View.VISIBLE
        }, 100)
    }


    override fun initViews() {
        findViewById<QMUITopBarLayout>(ViewIds.topBar).setTitle("壁纸DIY")
        findViewById<QMUITopBarLayout>(ViewIds.topBar)
            .addLeftBackImageButton().setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }

        })
        // The right top-bar button starts the permission-then-save flow.
        findViewById<QMUITopBarLayout>(ViewIds.topBar).addRightImageButton(R.mipmap.iv4, R.id.qmui_dialog_edit_right_icon)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    requestStoragePermission()
                }
            })
        findViewById<QMUIAlphaImageButton>(ViewIds.btnAddText).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showTextInputDialog()
            }

        })
        findViewById<QMUIAlphaImageButton>(ViewIds.btnAddSticker).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showMakeModelFragment()
            }

        })

        val imagePath = intent.getStringExtra("path")
        Glide.with(activity)
            .load(imagePath)
            .into(findViewById<ImageView>(ViewIds.ivBackground))

    }

    /**
     * Wraps the given drawable as a DrawableSticker on the same StickerView that holds the text
     * stickers.
     */
    fun addSticker(drawable: BitmapDrawable) {
        findViewById<StickerView>(ViewIds.stickerView).addSticker(DrawableSticker(drawable))
    }

    /**
     * Only the container becomes GONE; the fragment stays added and currentFragment still refers
     * to it, so the next showFragment call just shows it again.
     */
    fun hideMakeModelFragment() {
        findViewById<FrameLayout>(ViewIds.fl_make_model).visibility = View.GONE
        fragmentStack.clear()
    }


    /**
     * Stateless listener shared by the dialog's cancel action.
     */
    private object DismissClickListener : QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog, index: Int) {
            dialog.dismiss()
        }

    }
}
