/*
 * Builds the home screen: a bottom QMUITabSegment of four icon tabs bound to a QMUIViewPager of
 * four fragments, plus a background thread that creates the app cache directory if it is missing.
 * initViews runs the steps in a fixed order: fade transition, cache directory, tabs, then pager.
 * Tabs are added by hand before setupWithViewPager is called, and the false flag keeps the segment
 * from taking its titles from the adapter. Tab index N switches to the fragment at index N of the
 * pager list.
 */
package com.evmeza.xiua

import android.graphics.Color
import android.graphics.Typeface
import androidx.core.content.ContextCompat
import com.evmeza.xiua.adapter.FragmentTabAdapter
import com.evmeza.xiua.base.BaseActivity
import com.evmeza.xiua.base.BaseFragment
import com.evmeza.xiua.fragment.AvatarFragment
import com.evmeza.xiua.fragment.DynamicWallpaperFragment
import com.evmeza.xiua.fragment.SettingFragment
import com.evmeza.xiua.fragment.StaticWallpaperFragment
import com.beatgirl.papermore.R
import com.qmuiteam.qmui.widget.QMUIViewPager
import com.qmuiteam.qmui.widget.tab.QMUITab
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import java.io.File

class MainActivity : BaseActivity() {


    /**
     * Each tab gets bold 13sp text in both states, a selected icon scale of 1.0 so the icon does
     * not grow on selection, separate normal and selected drawables, and one text color for the
     * normal state and another for the selected state.
     */
    private fun createTab(title: String, normalResId: Int, selectResId: Int): QMUITab {
        val builder = findViewById<QMUITabSegment>(ViewIds.tabSegment).tabBuilder()

        builder.setTypeface(null, Typeface.DEFAULT_BOLD)
        builder.setSelectedIconScale(1.0f)
        builder.setTextSize(QMUIDisplayHelper.sp2px(activity, 13), QMUIDisplayHelper.sp2px(activity, 13))
        // With dynamic icon color and skin tinting both off, the two drawables are drawn with
        // their own colors rather than being tinted to the text color.
        builder.setDynamicChangeIconColor(false)

        builder.setNormalDrawable(ContextCompat.getDrawable(this, normalResId))
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, selectResId))
        builder.setText(title)
        builder.setColor(Color.parseColor("#7C7C7C"), Color.parseColor("#FFB4A8"))
        builder.setDynamicChangeIconColor(false)
        builder.skinChangeWithTintColor(false)

        return builder.build(activity)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    /**
     * Stateless singleton Runnable; mkdirs also creates missing parent folders, and an existing
     * directory is left untouched.
     */
    private object CacheDirCreator : Runnable {
        override fun run() {
            val app: App = App.getContext()
            val bizhi = File(app.getCacheDirPath())
            if (!bizhi.exists()) {
                bizhi.mkdirs()
            }
        }

    }

    private fun initCacheDir() {
        // A new thread is started on every call, so the file check and mkdirs stay off the main
        // thread.
        Thread(CacheDirCreator).start()
    }

    private fun initViewPager() {
        // The order here must match the tab order in initTabs, because the segment maps tab
        // position directly to pager page.
        val fragments = arrayListOf<BaseFragment>()
        fragments.add(DynamicWallpaperFragment())
        fragments.add(StaticWallpaperFragment())
        fragments.add(AvatarFragment())
        fragments.add(SettingFragment())

        val viewPager = findViewById<QMUIViewPager>(ViewIds.viewPager)
        viewPager.adapter = FragmentTabAdapter(supportFragmentManager, fragments)
        findViewById<QMUITabSegment>(ViewIds.tabSegment).setupWithViewPager(viewPager, false)
    }

    private fun initTabs() {
        // Swiping is off, so pages change only through tab taps.
        findViewById<QMUIViewPager>(ViewIds.viewPager).setSwipeable(false)
        findViewById<QMUITabSegment>(ViewIds.tabSegment).addTab(
            createTab("首页", R.mipmap.tab1_normal, R.mipmap.tab1_select)
        )
        findViewById<QMUITabSegment>(ViewIds.tabSegment).addTab(
            createTab("壁纸", R.mipmap.tab2_normal, R.mipmap.tab2_select)
        )
        findViewById<QMUITabSegment>(ViewIds.tabSegment).addTab(
            createTab("头像", R.mipmap.tab3_normal, R.mipmap.tab3_select)
        )
        findViewById<QMUITabSegment>(ViewIds.tabSegment).addTab(
            createTab("我的", R.mipmap.tabme_normal, R.mipmap.tabme_select)
        )

        // Redraws the segment so the four tabs added above are shown.
        findViewById<QMUITabSegment>(ViewIds.tabSegment).notifyDataChanged()
    }

    override fun initViews() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        initCacheDir()
        initTabs()
        initViewPager()
    }

}
