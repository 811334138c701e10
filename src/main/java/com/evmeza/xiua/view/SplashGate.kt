package com.evmeza.xiua.view

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * On the first start asks the user to agree to the privacy policy; once agreed it asks no more.
 */
object SplashGate {

    interface SplashGateListener {
        fun onConfirm()
        fun onCancel()
    }

    private const val AGREED = "agreed"

    /** Returns true when the dialog is shown, and then calls the listener on the user's answer. */
    fun showIfNeeded(activity: Activity, listener: SplashGateListener): Boolean {
        // The flag lives in its own prefs file, so clearing app data brings the dialog back.
        val prefs = activity.getSharedPreferences("splash_gate", Context.MODE_PRIVATE)
        if (prefs.getBoolean(AGREED, false)) {
            return false
        }
        AlertDialog.Builder(activity)
            .setTitle("用户协议与隐私政策")
            .setMessage("请阅读并同意《隐私政策》：保存壁纸需要存储权限，浏览壁纸需要网络。")
            .setCancelable(false)
            .setPositiveButton("同意") { _, _ ->
                prefs.edit().putBoolean(AGREED, true).apply()
                listener.onConfirm()
            }
            .setNegativeButton("不同意") { _, _ -> listener.onCancel() }
            .show()
        return true
    }
}
