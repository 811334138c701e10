/*
 * Shows the app's name and, below it, the installed version under the 关于我们 title. The back button
 * finishes the screen.
 */
package com.evmeza.xiua.activty

import android.widget.TextView
import com.evmeza.xiua.ViewIds
import com.evmeza.xiua.base.BaseActivity
import com.beatgirl.papermore.R
import com.qmuiteam.qmui.widget.QMUITopBarLayout

/**
 * The app's name and version, read from the package.
 */
class AboutActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_document

    override fun initViews() {
        findViewById<QMUITopBarLayout>(ViewIds.topBar).setTitle("关于我们")
        findViewById<QMUITopBarLayout>(ViewIds.topBar).addLeftBackImageButton().setOnClickListener { finish() }
        // Flag 0 asks the package manager for the basic package info only, which is enough for
        // versionName.
        val version = packageManager.getPackageInfo(packageName, 0).versionName
        // The name and version go on two lines, for example the app name, then "版本 1.2".
        findViewById<TextView>(R.id.tvContent).text = "${getString(R.string.app_name)}\n版本 $version"
    }
}
