/*
 * Tests the first-launch path. Agreeing in the consent dialog of StartActivity leads through
 * LauncherActivity to MainActivity with four tabs, and a second start goes on without a new
 * dialog. Refusing finishes StartActivity without starting anything. consent answers whichever
 * dialog showed last and then drains the looper, so any activity the answer starts is queued for
 * startNext.
 */
package com.evmeza.xiua

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.beatgirl.papermore.R
import com.evmeza.xiua.activty.LauncherActivity
import com.evmeza.xiua.activty.StartActivity
import com.evmeza.xiua.adapter.FragmentTabAdapter
import com.evmeza.xiua.fragment.SettingFragment
import com.qmuiteam.qmui.widget.QMUIViewPager
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class StartTest {

    private fun consent(button: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        idle()
    }

    @Test
    fun agreeingReachesTheFourTabsAndIsNotAskedAgain() {
        val start = start(StartActivity::class.java)
        consent(DialogInterface.BUTTON_POSITIVE)
        val launcher = startNext(start, LauncherActivity::class.java)
        // Both steps finish once they have handed control on, so neither stays on the back stack.
        assertTrue(start.isFinishing && launcher.isFinishing)

        val main = startNext(launcher, MainActivity::class.java)
        val tabs = main.findViewById<QMUITabSegment>(R.id.tabSegment)
        assertEquals(listOf("首页", "壁纸", "头像", "我的"), (0 until tabs.tabCount).map { tabs.getTab(it).text.toString() })
        val pager = main.findViewById<QMUIViewPager>(R.id.viewPager)
        // One pager page per tab, so its count matches the four tab labels.
        assertEquals(4, pager.adapter!!.count)
        // Index 3 is the last tab. Selecting it must move the pager to the settings page.
        tabs.selectTab(3)
        idle()
        assertTrue((pager.adapter as FragmentTabAdapter).getItem(pager.currentItem) is SettingFragment)

        val again = start(StartActivity::class.java)
        // Robolectric keeps dialogs shown earlier in the same test. A count still at 1 proves the
        // second start showed no new dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        // With consent already given, the second start goes to LauncherActivity with no click at
        // all.
        startNext(again, LauncherActivity::class.java)
        assertTrue(again.isFinishing)
    }

    @Test
    fun refusingClosesWithoutGoingOn() {
        val start = start(StartActivity::class.java)
        consent(DialogInterface.BUTTON_NEGATIVE)
        assertTrue(start.isFinishing)
        // Null means the refusal started no activity.
        assertNull(shadowOf(start).nextStartedActivity)
    }
}
