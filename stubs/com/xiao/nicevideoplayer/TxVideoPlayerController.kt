/*
 * Stand-in for NiceVideoPlayer's TxVideoPlayerController (no registry serves it): shows the
 * video's title over the player.
 */
package com.xiao.nicevideoplayer

import android.content.Context
import android.graphics.Color
import android.widget.FrameLayout
import android.widget.TextView

class TxVideoPlayerController(context: Context) : FrameLayout(context) {

    private val title = TextView(context)

    init {
        title.setTextColor(Color.WHITE)
        title.setPadding(24, 24, 24, 24)
        addView(title)
    }

    fun setTitle(title: String?) {
        this.title.text = title
    }
}
