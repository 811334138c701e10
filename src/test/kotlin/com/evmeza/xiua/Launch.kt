/*
 * Walks the app from its launcher intent through every screen it opens in turn, printing the
 * visible texts of each activity and of any alert dialog it shows. Each round builds the activity,
 * drains the main looper so posted work and dialogs appear, and dumps the view tree through texts.
 * If an alert dialog is showing, it taps the positive button and drains the looper again. The
 * round then takes an intent the activity started as the next screen, and the loop ends when there
 * is none.
 */
package com.evmeza.xiua

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.evmeza.xiua.activty.StartActivity
import com.qmuiteam.qmui.qqface.QMUIQQFaceView
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Starts the app as the launcher does (`mvn -B test -Dtest=Launch`): agrees to the consent dialog,
 * follows each started activity and prints what each screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class Launch {

    @Test
    fun start() {
        var intent: Intent? = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        // The launcher intent names no component, so the first class is given here. Later rounds
        // load the class named by the started intent.
        var activityClass: Class<out Activity> = StartActivity::class.java
        while (intent != null) {
            // setup() drives the activity through create, start and resume before get() returns
            // it.
            val activity = Robolectric.buildActivity(activityClass, intent).setup().get()
            // Runs tasks posted to the main looper, so dialogs or views added through a post exist
            // before they are read.
            shadowOf(Looper.getMainLooper()).idle()
            println("== ${activity.javaClass.simpleName}")
            texts(activity.window.decorView).forEach { println("   $it") }
            val dialog = ShadowDialog.getLatestDialog()
            // The latest dialog may come from an earlier round. Only an AlertDialog that is still
            // showing is printed and answered.
            if (dialog is AlertDialog && dialog.isShowing) {
                println("== dialog")
                texts(dialog.window!!.decorView).forEach { println("   $it") }
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
                // Drains the looper so anything the click starts is queued before
                // nextStartedActivity is read below.
                shadowOf(Looper.getMainLooper()).idle()
            }
            // nextStartedActivity removes the intent it returns. Null ends the loop.
            intent = shadowOf(activity).nextStartedActivity
            @Suppress("UNCHECKED_CAST")
            intent?.let { activityClass = Class.forName(it.component!!.className) as Class<out Activity> }
        }
    }

    /**
     * Collects texts depth-first in child order. A view that is not VISIBLE drops out together
     * with its whole subtree.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        // `when` takes the first matching branch, so these widget checks must stay above the
        // TextView and ViewGroup branches. A tab segment reports its tab labels rather than its
        // child views.
        view is QMUITabSegment -> (0 until view.tabCount).map { "[tab] ${view.getTab(it).text}" }
        view is QMUIQQFaceView -> listOf("[title] ${view.text}")
        // Null or empty texts add nothing.
        view is TextView -> if (view.text.isNullOrEmpty()) emptyList() else listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
