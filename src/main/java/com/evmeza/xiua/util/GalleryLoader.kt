/*
 * Queries only the DATA column, sorted by DATE_ADDED descending. It calls the listener on the
 * calling thread with the collected paths. If the query returns null or no rows, the listener
 * still gets an empty list.
 */
package com.evmeza.xiua.util

import android.content.Context
import android.provider.MediaStore

/**
 * Reads the paths of the device's images from MediaStore, newest first.
 */
object GalleryLoader {

    interface OnImagesLoadedListener {
        fun onLoaded(pictures: ArrayList<String>)
    }

    fun load(context: Context, listener: OnImagesLoadedListener) {
        val pictures = ArrayList<String>()
        context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Images.Media.DATA),
            null, null, MediaStore.Images.Media.DATE_ADDED + " DESC"
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                // Column 0 is DATA, the only column in the projection.
                pictures.add(cursor.getString(0))
            }
        }
        // The listener is called after the cursor has been closed by use, even when nothing was
        // found.
        listener.onLoaded(pictures)
    }
}
