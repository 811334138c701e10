/*
 * Checks that the settings screen's privacy, about and feedback rows each start their own activity
 * with the expected content. It also checks that the feedback page rejects blank input with a
 * toast and stays open, but finishes once real text is submitted.
 */
package com.evmeza.xiua

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.beatgirl.papermore.R
import com.evmeza.xiua.activty.AboutActivity
import com.evmeza.xiua.activty.FeedbackActivity
import com.evmeza.xiua.activty.PrivacyActivity
import com.evmeza.xiua.activty.SettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    @Test
    fun rowsOpenTheirPagesAndFeedbackWantsText() {
        val settings = start(SettingActivity::class.java)
        // Idling after the click lets the row's start request be recorded before startNext reads
        // and checks it.
        fun open(row: Int) = settings.findViewById<View>(row).performClick().also { idle() }

        open(R.id.layoutPrivacy)
        val privacy = startNext(settings, PrivacyActivity::class.java)
        // The privacy page must show exactly the privacy_policy string resource, with nothing
        // added.
        assertEquals(privacy.getString(R.string.privacy_policy), privacy.findViewById<TextView>(R.id.tvContent).text.toString())
        open(R.id.layoutAbout)
        val about = startNext(settings, AboutActivity::class.java)
        assertEquals("PaperMore\n版本 1.0", about.findViewById<TextView>(R.id.tvContent).text.toString())
        open(R.id.layoutFeedback)
        val feedback = startNext(settings, FeedbackActivity::class.java)

        // Text made only of spaces counts as no text: submitting it shows the toast checked below
        // and leaves the page open.
        feedback.findViewById<EditText>(R.id.etFeedback).setText("   ")
        feedback.findViewById<View>(R.id.btnSubmit).performClick()
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast())
        assertFalse(feedback.isFinishing)
        // Non-blank text makes the same button finish the activity.
        feedback.findViewById<EditText>(R.id.etFeedback).setText("很好用")
        feedback.findViewById<View>(R.id.btnSubmit).performClick()
        assertTrue(feedback.isFinishing)
    }
}
