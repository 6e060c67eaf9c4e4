/*
 * Tests that tapping a video list item opens SimplePlayer with the right source. For the web list,
 * the started intent builds a player whose title and VideoView path are checked. For the bundled
 * list, the intent's path extra must be an android.resource URI of a raw resource.
 */
package com.velvotec.jcpop

import android.widget.VideoView
import com.velvotec.jcpop.activty.SimplePlayer
import com.velvotec.jcpop.fragment.HotVideosFragment
import com.velvotec.jcpop.fragment.Tab2Fragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VideoTest {

    @Test
    fun webVideoTapPlaysThatUrl() {
        // Position 1 is the second item of list2. Its intent goes straight into SimplePlayer, so
        // the title and the path prefix come from that item's extras.
        tapItem(host(Tab2Fragment()).requireView(), R.id.list2, 1)
        val player = Robolectric.buildActivity(SimplePlayer::class.java, nextStarted()).setup().get()
        assertEquals("自制粘土，用厨房的几种材料就能做", title(player))
        val path = shadowOf(player.findViewById<VideoView>(R.id.videoView)).videoPath
        assertTrue(path.startsWith("https://vd2.bdstatic.com/mda-ijsw31q3xnv3is1z/"))
    }

    @Test
    fun bundledVideoTapPlaysItsRawResource() {
        tapItem(host(HotVideosFragment()).requireView(), R.id.list2, 1)
        val intent = nextStarted()
        assertEquals(SimplePlayer::class.java.name, intent.component!!.className)
        // The expected URI is the app's package name followed by R.raw.v16's numeric resource id.
        assertEquals("android.resource://com.velvotec.jcpop/" + R.raw.v16, intent.getStringExtra("path"))
    }
}
