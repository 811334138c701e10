/*
 * Stand-in for NiceVideoPlayerManager (no registry serves NiceVideoPlayer): keeps the player that
 * plays now, so that a page can release it.
 */
package com.xiao.nicevideoplayer

object f_2 {

    var current: NiceVideoPlayer? = null

    @JvmStatic
    fun a() = this

    fun b() {
        current?.release()
        current = null
    }
}
