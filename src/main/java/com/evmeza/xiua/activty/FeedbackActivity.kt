/*
 * Collects feedback text and checks only that it is not blank. A rejected entry keeps the screen
 * open with a toast so the user can retry. An accepted entry shows a thanks toast and closes the
 * screen.
 */
package com.evmeza.xiua.activty

import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.evmeza.xiua.ViewIds
import com.evmeza.xiua.base.BaseActivity
import com.beatgirl.papermore.R
import com.qmuiteam.qmui.widget.QMUITopBarLayout

/**
 * A text field and a submit button: blank text is refused, any other is thanked for.
 */
class FeedbackActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_feedback

    override fun initViews() {
        findViewById<QMUITopBarLayout>(ViewIds.topBar).setTitle("意见反馈")
        findViewById<QMUITopBarLayout>(ViewIds.topBar).addLeftBackImageButton().setOnClickListener { finish() }
        findViewById<View>(R.id.btnSubmit).setOnClickListener {
            // isBlank treats whitespace-only input such as "   " as empty, so it gets the 请输入内容
            // prompt instead of the thanks.
            if (findViewById<EditText>(R.id.etFeedback).text.isBlank()) {
                Toast.makeText(activity, "请输入反馈内容", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(activity, "感谢您的反馈", Toast.LENGTH_SHORT).show()
                // Finishing only on success keeps the typed text when the input is refused.
                finish()
            }
        }
    }
}
