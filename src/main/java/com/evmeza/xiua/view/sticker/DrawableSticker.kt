package com.evmeza.xiua.view.sticker

import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable

/**
 * A sticker of an image.
 */
class DrawableSticker(drawable: Drawable) : LayerDrawable(arrayOf(drawable))
