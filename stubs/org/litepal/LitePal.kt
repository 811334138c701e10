/*
 * Stand-in for LitePal (no registry serves it): opens the SQLite database the saved objects go to.
 */
package org.litepal

import android.content.Context
import android.database.sqlite.SQLiteDatabase

object LitePal {

    lateinit var database: SQLiteDatabase

    @JvmStatic
    fun initialize(context: Context) {
        database = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null)
    }
}
