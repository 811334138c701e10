/*
 * Stand-in for LitePal's LitePalSupport (no registry serves LitePal): save() writes the object's
 * fields as a row of a table named after its class, created when missing.
 */
package org.litepal.crud

import android.content.ContentValues
import org.litepal.LitePal
import java.lang.reflect.Modifier

open class LitePalSupport {

    fun save(): Boolean {
        val columns = ArrayList<String>()
        val values = ContentValues()
        for (field in javaClass.declaredFields) {
            if (Modifier.isStatic(field.modifiers) || field.isSynthetic) continue
            field.isAccessible = true
            val value = field.get(this)
            if (value is Boolean) {
                columns.add("${field.name} INTEGER")
                values.put(field.name, value)
            } else {
                columns.add("${field.name} TEXT")
                values.put(field.name, value?.toString())
            }
        }
        val table = javaClass.simpleName.lowercase()
        // LitePal maps tables from litepal.xml, while this stub builds them from the fields.
        LitePal.database.execSQL("CREATE TABLE IF NOT EXISTS $table (id INTEGER PRIMARY KEY AUTOINCREMENT, ${columns.joinToString()})")
        return LitePal.database.insert(table, null, values) != -1L
    }
}
