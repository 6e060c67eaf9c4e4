// Stand-in for LitePal (not served by the registries here): one SQLite table per entity class,
// its fields as TEXT columns, values bound as parameters.
package org.litepal

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import java.lang.reflect.Field
import java.lang.reflect.Modifier

object LitePal {

    private lateinit var db: SQLiteDatabase

    @JvmStatic
    fun initialize(context: Context) {
        db = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null)
    }

    internal fun columns(type: Class<*>): List<Field> =
        type.declaredFields.filter { !Modifier.isStatic(it.modifiers) }.onEach { it.isAccessible = true }

    /** Opens the table of type, made on first use. */
    internal fun table(type: Class<*>): SQLiteDatabase {
        val columns = columns(type).joinToString("") { ", " + it.name + " TEXT" }
        db.execSQL("CREATE TABLE IF NOT EXISTS " + type.simpleName + " (id INTEGER PRIMARY KEY AUTOINCREMENT$columns)")
        return db
    }

    internal fun insert(entity: Any): Boolean {
        val values = ContentValues()
        columns(entity.javaClass).forEach { values.put(it.name, it.get(entity)?.toString()) }
        return table(entity.javaClass).insert(entity.javaClass.simpleName, null, values) != -1L
    }

    /** Every saved row of type, in the order saved. */
    @JvmStatic
    fun <T> findAll(type: Class<T>): List<T> {
        val columns = columns(type)
        val rows = ArrayList<T>()
        table(type).query(type.simpleName, columns.map { it.name }.toTypedArray(), null, null, null, null, "id").use {
            while (it.moveToNext()) {
                val row = type.getDeclaredConstructor().newInstance()
                // Every field is set from a string here, so a field that is not a String fails.
                // LitePal instead converts each column to its field's type.
                columns.forEachIndexed { i, field -> field.set(row, it.getString(i)) }
                rows.add(row)
            }
        }
        return rows
    }
}
