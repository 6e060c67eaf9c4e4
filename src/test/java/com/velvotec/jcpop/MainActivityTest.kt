/*
 * Drives MainActivity's tab bar against its pager. The test selects each of the four tabs, waits
 * until the pager reaches that page, and checks that exactly one BaseFragment of the expected
 * class is resumed and visible. It then waits for the image directory and checks that the banner
 * container stays empty.
 */
package com.velvotec.jcpop

import android.view.ViewGroup
import com.qmuiteam.qmui.widget.QMUIViewPager
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import com.velvotec.jcpop.base.BaseFragment
import com.velvotec.jcpop.fragment.FindFragment
import com.velvotec.jcpop.fragment.HomeFragment
import com.velvotec.jcpop.fragment.SettingFragment
import com.velvotec.jcpop.fragment.ZhantuDiyFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun opensWithFourTabsAndEachShowsItsPage() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tabs = activity.findViewById<QMUITabSegment>(R.id.tabSegment)
        val pager = activity.findViewById<QMUIViewPager>(R.id.viewPager)
        assertEquals(4, tabs.tabCount)
        val pages = listOf(HomeFragment::class, ZhantuDiyFragment::class, FindFragment::class, SettingFragment::class)
        // Walking from index 3 down to 0 checks every tab. Within the loop, single fails if no
        // page or more than one page is resumed, so it also proves that only the selected page is
        // resumed.
        for (i in 3 downTo 0) {
            tabs.selectTab(i)
            waitUntil { pager.currentItem == i }
            val shown = activity.supportFragmentManager.fragments.filterIsInstance<BaseFragment>().single { it.isResumed }
            assertEquals(pages[i], shown::class)
            assertTrue(shown.view!!.isShown)
        }
        // waitUntil polls because the directory at imgPath may appear only after later looper work
        // or another thread. The test fails if it does not exist within 10 s.
        waitUntil { File(App.getContext().imgPath).isDirectory }
        // the ad stand-in leaves the banners empty
        assertEquals(0, activity.findViewById<ViewGroup>(R.id.bannerView).childCount)
    }
}
