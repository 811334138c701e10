/*
 * Every screen's onCreate runs setContentView with getLayoutId, then ButterKnife binding, then
 * initViews, so initViews can use bound and found views. Loading, tip and back handling are shared
 * helpers. showLoading and hideLoading pair up through the single loading field.
 */
package com.evmeza.xiua.base

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import butterknife.ButterKnife
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog

/**
 * Base of every screen: sets the layout from getLayoutId, binds ButterKnife, then runs initViews.
 */
abstract class BaseActivity : AppCompatActivity() {

    /**
     * Holds only the most recent loading dialog. A second showLoading before hideLoading replaces
     * the reference, and hideLoading then dismisses only the newer one.
     */
    private var loading: QMUITipDialog? = null

    val activity: BaseActivity
        get() = this

    val appContext: Context
        get() = applicationContext

    protected abstract fun getLayoutId(): Int

    protected open fun initViews() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        // Binding has to follow setContentView, because the bindings are looked up in the content
        // view just set.
        ButterKnife.bind(this)
        initViews()
    }

    fun showLoading(text: String) {
        loading = QMUITipDialog.Builder(this)
            .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
            .setTipWord(text)
            .create()
        loading?.show()
    }

    fun hideLoading() {
        loading?.dismiss()
    }

    /** A fail tip that closes by itself. */
    fun showErrorTip(view: View, text: String) {
        val tip = QMUITipDialog.Builder(this)
            .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
            .setTipWord(text)
            .create()
        tip.show()
        // The dismissal is posted on the given view's handler 1500 ms later. The tip itself is not
        // kept in a field, so hideLoading does not affect it.
        view.postDelayed({ tip.dismiss() }, 1500)
    }

    /**
     * Every back press is routed through handleBackPressed. Subclasses override that method
     * instead of onBackPressed.
     */
    override fun onBackPressed() = handleBackPressed()

    /** Screens that handle back themselves override this. */
    protected open fun handleBackPressed() = super.onBackPressed()
}
