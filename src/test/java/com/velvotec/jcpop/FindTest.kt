/*
 * Covers the Find tab and the wallpaper list. It checks that a grid tap opens the image pager at
 * the tapped index with the whole list, that the grid refills after its view is rebuilt, and that
 * a list whose pages cannot be fetched still opens and ends its loading.
 */
package com.velvotec.jcpop

import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import com.velvotec.jcpop.activty.ImgDetailActivity
import com.velvotec.jcpop.activty.ImgListActivity
import com.velvotec.jcpop.fragment.FindFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.InetAddress
import java.net.ServerSocket
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FindTest {

    /**
     * The count is read from the view each time, so it reflects whichever view instance is
     * current.
     */
    private fun list2Count(find: FindFragment) =
        find.requireView().findViewById<RecyclerView>(R.id.list2).adapter!!.itemCount

    @Test
    fun tapInList2OpensThatImageAndTheGridsKeepTheirImages() {
        val main = mainAt(2)
        val find = main.page<FindFragment>()
        val count = list2Count(find)
        tapItem(find.requireView(), R.id.list2, 3)
        val intent = nextStarted()
        assertEquals(ImgDetailActivity::class.java.name, intent.component!!.className)
        // The whole list travels in the intent, not just the tapped image.
        assertEquals(count, (intent.getSerializableExtra("imgList") as List<*>).size)
        val detail = Robolectric.buildActivity(ImgDetailActivity::class.java, intent).setup().get()
        // The detail screen is built from the very intent that was started, so the index is read
        // back as the pager received it.
        assertEquals(3, detail.findViewById<ViewPager>(R.id.pager).currentItem)

        // leaving the tab drops its view; coming back makes it again
        val tabs = main.findViewById<QMUITabSegment>(R.id.tabSegment)
        tabs.selectTab(0)
        // Leaving the tab must drop the page's view while the same fragment instance stays.
        waitUntil { find.view == null }
        tabs.selectTab(2)
        waitUntil { find.view != null }
        // The rebuilt view holds as many images as before.
        assertEquals(count, list2Count(find))
    }

    @Test
    fun wallpaperListOpensWithItsTitleWhenItsPagesCantBeFetched() {
        // every page goes through a proxy on a closed port of this machine
        val closed = ServerSocket(0, 0, InetAddress.getLoopbackAddress()).use { it.localPort }
        // Both http and https properties are set, since each scheme reads its own proxy settings.
        val proxy = listOf("http", "https").flatMap { listOf("$it.proxyHost" to "127.0.0.1", "$it.proxyPort" to "$closed") }
        proxy.forEach { System.setProperty(it.first, it.second) }
        try {
            val intent = Intent(RuntimeEnvironment.getApplication(), ImgListActivity::class.java)
                .putExtra("title", "粘土壁纸").putExtra("tag", 1)
            val activity = Robolectric.buildActivity(ImgListActivity::class.java, intent).setup().get()
            assertEquals("粘土壁纸", title(activity))
            // all six pages are tried, then the loading ends
            waitUntil {
                // Advancing the main looper's clock lets delayed retries and posted callbacks run
                // inside the wait.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                !ShadowDialog.getLatestDialog().isShowing
            }
            // A failed fetch leaves the screen open.
            assertFalse(activity.isFinishing)
        } finally {
            // The properties are cleared even when an assertion fails, so later tests in the same
            // JVM connect normally.
            proxy.forEach { System.clearProperty(it.first) }
        }
    }
}
