/*
 * Entry screen: SplashGate.showIfNeeded reports whether it showed its prompt. Confirming opens
 * LauncherActivity; cancelling just closes.
 */
package com.evmeza.xiua.activty

import com.evmeza.xiua.view.SplashGate
import com.evmeza.xiua.base.BaseActivity
import com.beatgirl.papermore.R
import org.jetbrains.anko.startActivity

class StartActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_start
    }

    override fun initViews() {
        val showSplash = SplashGate.showIfNeeded(this,
            object : SplashGate.SplashGateListener {
                override fun onConfirm() {
                    this@StartActivity.startActivity<LauncherActivity>()
                    finish()
                }

                override fun onCancel() {
                    finish()
                }
            })

        // With no prompt shown, the app goes straight to LauncherActivity.
        if (!showSplash) {
            startActivity<LauncherActivity>()
            finish()
        }
    }
}
