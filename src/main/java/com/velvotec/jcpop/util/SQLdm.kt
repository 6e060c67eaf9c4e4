/*
 * Copies the article database out of the assets into the app's databases folder on first use,
 * opens it read-only and turns each row into a DataModel.
 */
package com.velvotec.jcpop.util

import android.database.sqlite.SQLiteDatabase
import com.velvotec.jcpop.App
import com.velvotec.jcpop.entity.DataModel

/** Reads the articles of the database shipped in the assets. */
object SQLdm {

    private const val DB_NAME = "jieshao.db"

    /** Every article in id order; the database is copied out of the assets on first use. */
    @JvmStatic
    fun queryJieShao(): List<DataModel> {
        val context = App.getContext()
        // getDatabasePath points into app-private storage, so the copy survives between runs and
        // is made only once.
        val file = context.getDatabasePath(DB_NAME)
        if (!file.exists()) {
            // On a fresh install the databases folder may not exist yet, and writing the file
            // would fail without it.
            file.parentFile!!.mkdirs()
            // The copy happens only when the file is absent, so a changed asset is not copied
            // again while an old copy exists.
            context.assets.open(DB_NAME).use { input -> file.outputStream().use { input.copyTo(it) } }
        }
        val models = ArrayList<DataModel>()
        val db = SQLiteDatabase.openDatabase(file.path, null,
            SQLiteDatabase.OPEN_READONLY or SQLiteDatabase.NO_LOCALIZED_COLLATORS)
        db.rawQuery("SELECT title, content FROM jieshao ORDER BY id", null).use {
            // Column 0 is title and column 1 is content, following the order in the SELECT.
            while (it.moveToNext()) models.add(DataModel(it.getString(0), it.getString(1)))
        }
        db.close()
        return models
    }
}
