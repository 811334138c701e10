package com.evmeza.xiua.entity

/**
 * One dynamic wallpaper: its title, its cover and its video.
 */
class TiktokBean(@JvmField val title: String, @JvmField val coverImgUrl: String, @JvmField val videoUrl: String)
