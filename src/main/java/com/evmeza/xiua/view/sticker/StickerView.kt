/*
 * Holds stickers as Drawables, each positioned only by its bounds. addSticker centers a new
 * sticker using its intrinsic size. onDraw paints the stickers in list order. onTouchEvent moves
 * the topmost sticker under the finger by the distance between successive events.
 */
package com.evmeza.xiua.view.sticker

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * A layer over the canvas that draws the stickers added to it; a finger drags the sticker it
 * touches.
 */
class StickerView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * The list order is the z-order: later stickers draw on top and win hit tests.
     */
    val stickers = ArrayList<Drawable>()
    private var dragged: Drawable? = null
    private var lastX = 0f
    private var lastY = 0f

    /** Puts the sticker in the middle of the view, above the others. */
    fun addSticker(sticker: Drawable) {
        // Centered from the intrinsic size. On a 1080 px wide view, a 200 px sticker gets left
        // 440. Before layout, width is 0, so the offsets come out negative.
        val left = (width - sticker.intrinsicWidth) / 2
        val top = (height - sticker.intrinsicHeight) / 2
        sticker.setBounds(left, top, left + sticker.intrinsicWidth, top + sticker.intrinsicHeight)
        stickers.add(sticker)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        for (sticker in stickers) {
            sticker.draw(canvas)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN ->
                dragged = stickers.lastOrNull { it.bounds.contains(event.x.toInt(), event.y.toInt()) }
            MotionEvent.ACTION_MOVE -> dragged?.let {
                val bounds = it.copyBounds()
                // The offset is the change since the previous event, truncated to whole pixels. A
                // move from x 100.0 to 112.7 shifts the sticker 12 px.
                bounds.offset((event.x - lastX).toInt(), (event.y - lastY).toInt())
                it.bounds = bounds
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> dragged = null
        }
        // These are updated after every event, including DOWN, so the first MOVE is measured from
        // the touch-down point.
        lastX = event.x
        lastY = event.y
        // Returning true only while a sticker is held claims the gesture. A DOWN on empty space
        // returns false, so the rest of that gesture is not delivered here.
        return dragged != null
    }
}
