package com.evmeza.xiua

import android.app.Application
import android.os.Environment
import org.litepal.LitePal
import java.io.File

/**
 * The application: reachable from anywhere through getContext(), it names the folders the
 * wallpapers are cached in and saved to, and opens the database of saved works.
 */
class App : Application() {

    /** Saved wallpapers and DIY works go here. */
    val downloadPath: String
        get() = getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.path

    /**
     * Lives under the app's cache directory, so the system may clear it at any time.
     */
    fun getCacheDirPath(): String = File(cacheDir, "bizhi").path

    override fun onCreate() {
        super.onCreate()
        // Set before any screen runs. Because instance is lateinit, calling getContext() before
        // this line throws.
        instance = this
        LitePal.initialize(this)
    }

    companion object {
        private lateinit var instance: App

        @JvmStatic
        fun getContext(): App = instance
    }
}
