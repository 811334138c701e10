/*
 * Downloads an image into the app's download folder once storage permissions are granted, and
 * reports the outcome through a DownloadListener. saveImage asks XXPermissions for read and write
 * storage. PermissionResultHandler then builds a timestamped .png path and, unless that file
 * exists, starts an asynchronous OkHttp request. DownloadCallback writes the response body to that
 * path, passes the file to ImageUtils.addToGallery, and posts success or failure back to the UI
 * thread, since OkHttp calls it on its own threads.
 */
package com.evmeza.xiua.util

import android.Manifest
import android.app.Activity
import android.widget.Toast
import com.evmeza.xiua.App
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class WallpaperSaver {

    companion object {
        fun saveImage(activity: Activity, sourceUrl: String, listener: DownloadListener) {
            val permissionCall = XXPermissions.with(activity)
            permissionCall.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
            // The handler holds the activity, listener and URL, so the download starts only after
            // the permission result arrives.
            permissionCall.request(PermissionResultHandler(activity, listener, sourceUrl))
        }

        class PermissionResultHandler(private val activity: Activity, private val listener: DownloadListener, private val sourceUrl: String) : OnPermissionCallback {

            // 权限申请通过时回调
            override fun onGranted(permissions: MutableList<String>?, allGranted: Boolean) {
                // A partial grant is handled like a denial: onFailure plus a toast.
                if (allGranted) {
                    val app = App.getContext()
                    val path = app.downloadPath

                    val file = File(path)
                    if (!file.exists()) {
                        // If the folder cannot be created, FileOutputStream throws later and the
                        // download reports failure.
                        file.mkdirs()
                    }

                    // Names each save after the current time in milliseconds, so separate saves
                    // get separate files.
                    val fileName = "${System.currentTimeMillis()}.png"
                    val fullPath = "${file.path}${File.separator}$fileName"
                    val fullPathFile = File(fullPath)

                    // An existing target is reported as saved without downloading.
                    if (fullPathFile.exists()) {
                        activity.runOnUiThread {
                            listener.onSuccess(fullPath)
                        }
                    } else {
                        // 图片本地不存在，开始下载操作
                        val request = Request.Builder().url(sourceUrl).build()
                        // A new client is built for each call; enqueue returns at once and invokes
                        // DownloadCallback on an OkHttp worker thread.
                        val call = OkHttpClient().newCall(request)

                        // 回调处理下载结果
                        call.enqueue(DownloadCallback(fullPath, fileName))
                    }
                } else {
                    activity.runOnUiThread {
                        listener.onFailure()
                        Toast.makeText(App.getContext(), "无法访问本地文件夹", Toast.LENGTH_LONG).show()
                    }
                }
            }

            // 权限被拒绝时回调
            override fun onDenied(permissions: MutableList<String>?, doNotAskAgain: Boolean) {
                // Any denial, including a permanent one, reports failure and shows a toast on the
                // UI thread.
                activity.runOnUiThread {
                    listener.onFailure()
                    Toast.makeText(App.getContext(), "无法访问本地文件夹", Toast.LENGTH_LONG).show()
                }
            }

            /**
             * An inner class, so it can reach the enclosing handler's activity and listener.
             */
            inner class DownloadCallback(private val path: String, private val fileName: String) : Callback {

                override fun onFailure(call: Call, e: IOException) {
                    activity.runOnUiThread(OnSaveFailTask())
                }

                override fun onResponse(call: Call, response: Response) {
                    // Copies the body in 2048-byte chunks; read returns -1 at the end of the
                    // stream, which ends the loop.
                    val buffer = ByteArray(2048)
                    val file = File(path)

                    var inputStream: InputStream? = null
                    var os: FileOutputStream? = null
                    try {
                        // The stream is taken before the status check, so the finally block can
                        // close it in either case.
                        inputStream = response.body()?.byteStream()
                        // An error status carries no image: it is reported as a failed download.
                        if (!response.isSuccessful) throw IOException("HTTP ${response.code()}")
                        // Opening the stream creates or truncates the file at path.
                        os = FileOutputStream(file)
                        do {
                            val len = inputStream?.read(buffer) ?: 0
                            if (len == -1) {
                                break
                            }
                            os.write(buffer, 0, len)
                        } while (true)
                        os.flush()
                        // Runs on the OkHttp thread before success is posted; if it throws, the
                        // catch reports failure instead.
                        ImageUtils.addToGallery(activity, file, fileName)
                        // 保存成功后通知主线程
                        activity.runOnUiThread(OnSaveSuccessTask())
                    } catch (e: Exception) {
                        // Any exception, not only IO, ends here, so an HTTP error or a failed
                        // gallery step is also reported as a failed download.
                        e.printStackTrace()
                        // 保存失败后通知主线程
                        activity.runOnUiThread(OnSaveFailTask())
                    } finally {
                        // Each stream is closed in its own try, so a failed close of one does not
                        // skip the other.
                        if (inputStream != null) {
                            try {
                                inputStream.close()
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                        }
                        if (os != null) {
                            try {
                                os.close()
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                        }
                    }
                }

                /**
                 * Listener calls and toasts are wrapped as Runnables because runOnUiThread moves
                 * them onto the UI thread.
                 */
                inner class OnSaveSuccessTask : Runnable {
                    override fun run() {
                        listener.onSuccess(path)
                    }
                }

                inner class OnSaveFailTask : Runnable {
                    override fun run() {
                        listener.onFailure()
                        Toast.makeText(App.getContext(), "下载失败", Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
    }
}
