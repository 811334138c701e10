package com.evmeza.xiua

import com.beatgirl.papermore.R

/**
 * The view ids the screens look up, each the R.id of the same name.
 */
object ViewIds {
    /**
     * Each value is only the R.id it names. Renaming a property here leaves the layout untouched.
     */
    val tabSegment = R.id.tabSegment
    val viewPager = R.id.viewPager
    val topBar = R.id.topBar
    val list = R.id.list
    val clCanvas = R.id.clCanvas
    val stickerView = R.id.stickerView
    val fl_make_model = R.id.fl_make_model
    val btnAddText = R.id.btnAddText
    val btnAddSticker = R.id.btnAddSticker
    val ivBackground = R.id.ivBackground
    val tvCancel = R.id.tvCancel
    val recycler_picture_picker = R.id.recycler_picture_picker
}
