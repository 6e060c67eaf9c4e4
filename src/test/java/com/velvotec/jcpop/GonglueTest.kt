/*
 * Checks the guide article screen against a local HTTP server. The test page has navigation text,
 * a list item with a relative image and a disclaimer item, and only the list's content should
 * reach the WebView. A refused connection should leave the screen open with a failure toast and
 * nothing loaded.
 */
package com.velvotec.jcpop

import android.webkit.WebView
import com.sun.net.httpserver.HttpServer
import com.velvotec.jcpop.activty.AboutActivity
import com.velvotec.jcpop.activty.GonglueDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class GonglueTest {

    /**
     * The paragraph outside the list and the second list item are the parts that should not appear
     * in the shown HTML.
     */
    private val page = "<html><body><p>导航</p><ul class=\"jc-make-list\"><li>先搓一个圆球<img src=\"/pic/1.jpg\"></li>" +
        "<li>声明：本文转载</li></ul></body></html>"

    private fun open(href: String): GonglueDetailActivity {
        // A real started activity is used as the launch context so that start fires an intent the
        // test can capture.
        val from = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        GonglueDetailActivity.start(from, "搓圆球", href)
        return Robolectric.buildActivity(GonglueDetailActivity::class.java, nextStarted()).setup().get()
    }

    @Test
    fun showsTheArticleListWithAbsoluteImagesAndNoTail() {
        // Port 0 lets the system pick a free port, read back later from server.address.
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/a") {
            val body = page.toByteArray()
            it.responseHeaders.add("Content-Type", "text/html; charset=utf-8")
            // The length is given in bytes, not characters, because the body holds multi-byte
            // UTF-8 text.
            it.sendResponseHeaders(200, body.size.toLong())
            it.responseBody.use { out -> out.write(body) }
        }
        server.start()
        try {
            val activity = open("http://localhost:${server.address.port}/a")
            assertEquals("搓圆球", title(activity))
            val web = shadowOf(activity.findViewById<WebView>(R.id.webView))
            // Loading happens off the main thread, so the test waits until data has been handed to
            // the WebView.
            waitUntil { web.lastLoadDataWithBaseURL != null }
            val html = web.lastLoadDataWithBaseURL.data
            assertTrue(html.contains("先搓一个圆球"))
            // The relative image source comes out absolute against a fixed site host, with full
            // width and automatic height added.
            assertTrue(html.contains("<img src=\"http://www.wanniantu.com/pic/1.jpg\" width=\"100%\" height=\"auto\">"))
            assertFalse(html.contains("导航") || html.contains("转载"))
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun anArticleThatCantBeFetchedLeavesTheScreenOpen() {
        // The socket is closed at once, so the port refuses connections.
        val port = ServerSocket(0, 0, InetAddress.getLoopbackAddress()).use { it.localPort }
        val activity = open("http://localhost:$port/a")
        waitUntil { ShadowToast.getTextOfLatestToast() == "加载失败" && !ShadowDialog.getLatestDialog().isShowing }
        assertFalse(activity.isFinishing)
        // On failure, nothing is handed to the WebView at all.
        assertEquals(null, shadowOf(activity.findViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL)
    }
}
