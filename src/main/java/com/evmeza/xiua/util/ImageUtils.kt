package com.evmeza.xiua.util

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.provider.MediaStore
import android.view.View
import com.evmeza.xiua.App
import java.io.File
import java.io.FileOutputStream

object ImageUtils {

    /** Registers a saved image file in the device gallery: a MediaStore entry holding its bytes. */
    fun addToGallery(context: Context, file: File, fileName: String) {
        val values = ContentValues()
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png")
        val resolver = context.contentResolver
        // If the insert returns null, the file stays on disk without a gallery entry.
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return
        // Copies the bytes into the new entry; the file under downloadPath remains.
        resolver.openOutputStream(uri)?.use { out -> file.inputStream().use { it.copyTo(out) } }
    }

    fun viewToBitmap(view: View): Bitmap {
        // A view not yet laid out has width or height 0, and createBitmap throws on that.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    /** Writes the bitmap as a PNG under App.downloadPath, adds it to the gallery and returns its path. */
    fun saveBitmap(context: Context, bitmap: Bitmap): String {
        val fileName = "${System.currentTimeMillis()}.png"
        val file = File(App.getContext().downloadPath, fileName)
        // Creates the pictures folder so that the first save works.
        file.parentFile!!.mkdirs()
        // PNG is lossless, so the quality of 100 is ignored.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        addToGallery(context, file, fileName)
        return file.path
    }
}
