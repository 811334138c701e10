package com.evmeza.xiua.util

import android.view.View

/**
 * What an adapter does when one of its items is tapped.
 */
interface AdapterHelper {
    /**
     * Called with the tapped item's adapter position and its view.
     */
    fun onItemClick(position: Int, itemView: View)
}
