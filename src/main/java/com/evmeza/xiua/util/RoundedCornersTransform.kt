/*
 * Glide transformation that delegates corner rounding to TransformationUtils.roundedCorners with a
 * pixel radius. The radius is fixed when the transformation is built. It is also written into the
 * disk cache key.
 */
package com.evmeza.xiua.util

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * Glide transformation that rounds the image's corners by radius dp.
 */
class RoundedCornersTransform(context: Context, radius: Int) : BitmapTransformation() {

    /**
     * Converted once at construction, so 8 dp at density 2 gives 16 px for every image this
     * instance transforms.
     */
    private val radiusPx = DensityUtil.dp2px(context, radius.toFloat())

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        TransformationUtils.roundedCorners(pool, toTransform, radiusPx)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The key includes the pixel radius, so images rounded with different radii are not served
        // from each other's cache entries.
        messageDigest.update("RoundedCornersTransform$radiusPx".toByteArray())
    }
}
