/*
 * Stand-in for Anko's startActivity on a Context (no registry serves Anko here): starts T with the
 * pairs as string extras.
 */
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * Only string values here; Anko takes Pair<String, Any?> of many types.
 */
inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, String?>) {
    val intent = Intent(this, T::class.java)
    for ((key, value) in params) {
        intent.putExtra(key, value)
    }
    startActivity(intent)
}
