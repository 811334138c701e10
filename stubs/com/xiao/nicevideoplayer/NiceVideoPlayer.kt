/*
 * Stand-in for NiceVideoPlayer (no registry serves it): a view that plays one url with
 * android.media.MediaPlayer on a SurfaceView and can take the whole window.
 */
package com.xiao.nicevideoplayer

import android.app.Activity
import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout

class NiceVideoPlayer(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), SurfaceHolder.Callback {

    private val surface = SurfaceView(context)
    private var url: String? = null
    private var headers: Map<String, String>? = null
    private var player: MediaPlayer? = null
    private var home: ViewGroup? = null
    private var homeParams: ViewGroup.LayoutParams? = null

    init {
        addView(surface)
        surface.holder.addCallback(this)
    }

    /** Only the system MediaPlayer is here, whatever the type. */
    fun setPlayerType(type: Int) {}

    fun setUp(url: String?, headers: Map<String, String>?) {
        this.url = url
        this.headers = headers
    }

    fun setController(controller: TxVideoPlayerController) {
        addView(controller)
    }

    fun start() {
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer()
        NiceVideoPlayerManager.instance().current = this
        val mediaPlayer = MediaPlayer()
        player = mediaPlayer
        mediaPlayer.setOnPreparedListener { it.start() }
        if (surface.holder.surface?.isValid == true) mediaPlayer.setDisplay(surface.holder)
        try {
            mediaPlayer.setDataSource(context, Uri.parse(url), headers)
            mediaPlayer.prepareAsync()
        } catch (e: Exception) {
            Log.e("NiceVideoPlayer", "cannot play $url", e)
        }
    }

    fun release() {
        player?.release()
        player = null
    }

    /** Enters full screen: the player moves over the whole content of the window. */
    fun enterFullScreen() {
        // Unlike NiceVideoPlayer, this stub neither turns the screen to landscape nor hides the
        // action bar.
        if (isFullScreen()) return
        val activity = context as Activity
        home = parent as ViewGroup
        homeParams = layoutParams
        home!!.removeView(this)
        activity.findViewById<ViewGroup>(android.R.id.content).addView(this, LayoutParams(-1, -1))
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    fun isFullScreen() = home != null

    /** Leaves full screen; false when it was not in full screen. */
    fun exitFullScreen(): Boolean {
        val back = home ?: return false
        (parent as ViewGroup).removeView(this)
        back.addView(this, homeParams)
        home = null
        (context as Activity).window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        return true
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        player?.setDisplay(holder)
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        player?.setDisplay(null)
    }

    companion object {
        /** The system MediaPlayer. */
        const val TYPE_NATIVE = 222
    }
}
