/*
 * Robolectric tests of the home tab and of how SQLdm reads article rows. The first test follows
 * one tap from the list to the started detail screen and compares that screen with a database row.
 * The second checks the row count, the id order and the database file SQLdm reads.
 */
package com.velvotec.jcpop

import android.database.sqlite.SQLiteDatabase
import android.widget.TextView
import com.velvotec.jcpop.activty.ArticleDetailActivity
import com.velvotec.jcpop.fragment.HomeFragment
import com.velvotec.jcpop.util.SQLdm
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    @Test
    fun tapInList2OpensThatArticle() {
        val home = mainAt(0).page<HomeFragment>()
        tapItem(home.requireView(), R.id.list2, 1)
        val intent = nextStarted()
        assertEquals(ArticleDetailActivity::class.java.name, intent.component!!.className)
        val detail = Robolectric.buildActivity(ArticleDetailActivity::class.java, intent).setup().get()
        // The tapped item must carry the row at index 26 of queryJieShao's result, so changing
        // which rows list2 shows breaks this index.
        val row = SQLdm.queryJieShao()[26]
        assertEquals(row.title, title(detail))
        assertEquals(row.content, detail.findViewById<TextView>(R.id.content).text.toString())
    }

    @Test
    fun readsEveryRowInIdOrderThenTheCopiedFile() {
        val rows = SQLdm.queryJieShao()
        assertEquals(90, rows.size)
        assertEquals("认识超轻粘土", rows[0].title)
        assertEquals("粘土作品拍照技巧", rows[89].title)
        // Row id 1 is index 0 because rows come in id order. The changed title on the next call
        // shows that queryJieShao reads this file on every call and keeps no cached list.
        val copy = App.getContext().getDatabasePath("jieshao.db").path
        SQLiteDatabase.openDatabase(copy, null, 0).use {
            it.execSQL("UPDATE jieshao SET title = ? WHERE id = 1", arrayOf("改过的标题"))
        }
        assertEquals("改过的标题", SQLdm.queryJieShao()[0].title)
    }
}
