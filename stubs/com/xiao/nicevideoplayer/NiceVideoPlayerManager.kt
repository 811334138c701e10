/*
 * Stand-in for NiceVideoPlayerManager (no registry serves NiceVideoPlayer): keeps the player that
 * plays now, so that a page can release it.
 */
package com.xiao.nicevideoplayer

object NiceVideoPlayerManager {

    var current: NiceVideoPlayer? = null

    @JvmStatic
    fun instance() = this

    fun releaseNiceVideoPlayer() {
        current?.release()
        current = null
    }
}
