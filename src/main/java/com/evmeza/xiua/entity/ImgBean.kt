package com.evmeza.xiua.entity

/**
 * One wallpaper or avatar: the grid shows smallUrl, the detail page sourceUrl.
 */
class ImgBean(@JvmField val smallUrl: String, @JvmField val sourceUrl: String)
