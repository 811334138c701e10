/*
 * Reports a download result: the saved file path, or failure.
 */
package com.evmeza.xiua.util

interface DownloadListener {
    fun onSuccess(path: String)
    fun onFailure()
}
