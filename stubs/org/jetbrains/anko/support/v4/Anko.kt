/*
 * Stand-in for Anko's startActivity on a Fragment (no registry serves Anko here): starts T with the
 * pairs as string extras.
 */
package org.jetbrains.anko.support.v4

import android.app.Activity
import androidx.fragment.app.Fragment
import org.jetbrains.anko.startActivity

inline fun <reified T : Activity> Fragment.startActivity(vararg params: Pair<String, String?>) =
    requireContext().startActivity<T>(*params)
