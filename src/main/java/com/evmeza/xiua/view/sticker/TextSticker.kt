/*
 * A Drawable that draws its text through a StaticLayout built by resizeText. Until resizeText runs
 * there is no layout, so it reports zero size and draws nothing. Text and alignment changes take
 * effect only at the next resizeText call. Color, alpha and filter go on the paint used at draw
 * time.
 */
package com.evmeza.xiua.view.sticker

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.TypedValue
import kotlin.math.ceil
import kotlin.math.min

/**
 * A sticker of text, drawn in a box fitted to it by resizeText.
 */
class TextSticker(private val context: Context) : Drawable() {

    private val paint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private var text = ""
    private var alignment = Layout.Alignment.ALIGN_NORMAL
    private var layout: StaticLayout? = null

    init {
        // The default size is 28 sp, converted to pixels with the current display metrics.
        paint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 28f, context.resources.displayMetrics)
    }

    /**
     * This does not relayout: call resizeText afterwards, or the old text stays laid out.
     */
    fun setText(text: String) {
        this.text = text
    }

    fun setTextColor(color: Int) {
        paint.color = color
    }

    fun setTextAlign(alignment: Layout.Alignment) {
        this.alignment = alignment
    }

    /** Lays the text out in a box as wide as the text, at most the screen's width. */
    fun resizeText() {
        // The desired width is rounded up and capped at the screen width. A 300.4 px line gives a
        // 301 px box. Text wider than a 1080 px screen gets a 1080 px box and wraps onto more
        // lines.
        val width = min(ceil(Layout.getDesiredWidth(text, paint)).toInt(), context.resources.displayMetrics.widthPixels)
        layout = StaticLayout(text, paint, width, alignment, 1f, 0f, false)
    }

    /**
     * Zero until resizeText has run, so StickerView.addSticker centers an unsized sticker as a
     * point.
     */
    override fun getIntrinsicWidth() = layout?.width ?: 0

    override fun getIntrinsicHeight() = layout?.height ?: 0

    override fun draw(canvas: Canvas) {
        // Before resizeText there is no layout, and draw returns without painting.
        val textLayout = layout ?: return
        canvas.save()
        // StaticLayout draws from the origin, so the canvas is moved to the bounds' top-left
        // corner. save and restore keep that shift from affecting later stickers.
        canvas.translate(bounds.left.toFloat(), bounds.top.toFloat())
        textLayout.draw(canvas)
        canvas.restore()
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
