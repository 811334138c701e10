/*
 * Shows a text document chosen by the "type" extra in a shared document layout with a back button.
 * Only type 0, which is also the default when the extra is missing, fills in a title and the
 * privacy policy string. Any other type leaves the layout's own title and text.
 */
package com.evmeza.xiua.activty

import android.content.Context
import android.content.Intent
import android.widget.TextView
import com.evmeza.xiua.ViewIds
import com.evmeza.xiua.base.BaseActivity
import com.beatgirl.papermore.R
import com.qmuiteam.qmui.widget.QMUITopBarLayout

/**
 * Shows the document of the given type; 0 is the privacy policy.
 */
class PrivacyActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_document

    override fun initViews() {
        findViewById<QMUITopBarLayout>(ViewIds.topBar).addLeftBackImageButton().setOnClickListener { finish() }
        // getIntExtra defaults to 0, so an intent with no "type" also shows the privacy policy.
        if (intent.getIntExtra("type", 0) == 0) {
            findViewById<QMUITopBarLayout>(ViewIds.topBar).setTitle("隐私政策")
            findViewById<TextView>(R.id.tvContent).setText(R.string.privacy_policy)
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context, type: Int) {
            // The type is read back in initViews under the same "type" key.
            context.startActivity(Intent(context, PrivacyActivity::class.java).putExtra("type", type))
        }
    }
}
