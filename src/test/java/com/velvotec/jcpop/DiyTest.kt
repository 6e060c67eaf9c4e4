/*
 * Runs the two sticker editors under Robolectric. The tests pick a background and a sticker, drag
 * it, save it and check the saved file, the toast, the works list, the refusal without storage
 * permission and the failure path when the album folder cannot be written.
 */
package com.velvotec.jcpop

import android.Manifest
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.velvotec.jcpop.activty.ProductActivity
import com.velvotec.jcpop.fragment.StickerDiyFragment
import com.velvotec.jcpop.fragment.ZhantuDiyFragment
import com.velvotec.jcpop.view.sticker.StickerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DiyTest {

    /**
     * Lists the JPEGs in the album folder. orEmpty covers a folder that does not exist, where
     * listFiles returns null.
     */
    private fun saved() = File(App.getContext().imgPath).listFiles().orEmpty().filter { it.name.endsWith(".jpg") }

    private fun grant() = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /**
     * Returns whatever the view's touch handling returns, so a false result shows the press found
     * no sticker.
     */
    private fun touch(view: View, action: Int, x: Float, y: Float) =
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0))

    @Test
    fun pickBackgroundAndDraggedStickerThenSave() {
        grant()
        val diy = mainAt(1).page<ZhantuDiyFragment>().requireView()
        val list = diy.findViewById<RecyclerView>(R.id.list)
        diy.findViewById<View>(R.id.menu1).performClick()
        // Opening the first menu fills the shared list with nine choices.
        assertEquals(9, list.adapter!!.itemCount)
        tapItem(diy, R.id.list, 2)
        // Picking an item closes the list.
        assertEquals(View.GONE, list.visibility)
        val stickers = diy.findViewById<StickerView>(R.id.sticker_view)
        diy.findViewById<View>(R.id.menu2).performClick()
        // The same list now holds thirty choices from the second menu.
        assertEquals(30, list.adapter!!.itemCount)
        tapItem(diy, R.id.list, 0)
        assertFalse(stickers.isNoneSticker)
        // the sticker starts in the middle and follows the finger
        val x = stickers.width / 2f
        val y = stickers.height / 2f
        assertTrue(touch(stickers, MotionEvent.ACTION_DOWN, x, y))
        touch(stickers, MotionEvent.ACTION_MOVE, x + 100, y)
        touch(stickers, MotionEvent.ACTION_UP, x + 100, y)
        // After the drag, the old centre no longer hits the sticker, but the point 100 to its
        // right does.
        assertFalse(touch(stickers, MotionEvent.ACTION_DOWN, x, y))
        assertTrue(touch(stickers, MotionEvent.ACTION_DOWN, x + 100, y))

        // The right-hand icon of the top bar starts the save.
        diy.findViewById<View>(R.id.qmui_dialog_edit_right_icon).performClick()
        // Saving is waited on, not assumed, since the file turns up only once the save has
        // finished.
        waitUntil { saved().size == 1 }
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
        // saving leaves the stickers editable
        assertTrue(touch(stickers, MotionEvent.ACTION_DOWN, x + 100, y))
    }

    @Test
    fun withoutStoragePermissionSaveAsksForItAndWritesNothing() {
        // No permission is granted here, so the save can only go as far as the dialog that shows.
        val diy = mainAt(1).page<ZhantuDiyFragment>().requireView()
        diy.findViewById<View>(R.id.qmui_dialog_edit_right_icon).performClick()
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The dialog showing is not enough: the album must still hold no file.
        assertTrue(saved().isEmpty())
    }

    @Test
    fun stickerDiySavesAndMyWorksListsIt() {
        grant()
        val fragment = host(StickerDiyFragment())
        val diy = fragment.requireView()
        assertTrue(diy.findViewById<ImageView>(R.id.iv).drawable != null)
        // A sticker is added directly from a mipmap resource, without going through a picker.
        fragment.addStickerFromResource(R.mipmap.zhantutiezhi1)
        diy.findViewById<View>(R.id.qmui_dialog_edit_right_icon).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "保存成功，可到我的作品查看" }
        val stickers = diy.findViewById<StickerView>(R.id.sticker_view)
        assertTrue(touch(stickers, MotionEvent.ACTION_DOWN, stickers.width / 2f, stickers.height / 2f))
        val works = Robolectric.buildActivity(ProductActivity::class.java).setup().get()
        val shown = (works.findViewById<RecyclerView>(R.id.list).adapter as com.velvotec.jcpop.adapter.Tab3Adapter).data
        // The works screen lists exactly the saved file paths, in the same order as the folder
        // listing.
        assertEquals(saved().map { it.path }, shown)
    }

    @Test
    fun aSaveThatCantWriteSaysSoAndEndsTheLoading() {
        grant()
        // a file where the album folder should be
        File(App.getContext().imgPath).apply { deleteRecursively(); parentFile!!.mkdirs(); writeText("") }
        val sticker = host(StickerDiyFragment()).requireView()
        sticker.findViewById<View>(R.id.qmui_dialog_edit_right_icon).performClick()
        // Both the failure toast and a closed loading dialog are awaited, so the failure path also
        // ends the loading.
        waitUntil { ShadowToast.getTextOfLatestToast() == "保存失败" && !ShadowDialog.getLatestDialog().isShowing }
        // The toast record is reset so the second wait cannot be satisfied by the first screen's
        // toast.
        ShadowToast.reset()
        mainAt(1).page<ZhantuDiyFragment>().requireView().findViewById<View>(R.id.qmui_dialog_edit_right_icon).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "保存失败" }
    }
}
