/*
 * Entry screen that immediately opens the main screen and finishes itself, so pressing back there
 * does not return here.
 */
package com.evmeza.xiua.activty

import com.evmeza.xiua.MainActivity
import com.evmeza.xiua.base.BaseActivity
import com.beatgirl.papermore.R
import org.jetbrains.anko.startActivity

/**
 * Opens the main screen and closes.
 */
class LauncherActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_start

    override fun initViews() {
        startActivity<MainActivity>()
        finish()
    }
}
