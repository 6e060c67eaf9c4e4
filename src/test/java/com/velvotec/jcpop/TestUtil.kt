/*
 * Helpers shared by the Robolectric tests. Each test builds an activity, runs the main looper with
 * idle so clicks and fragment work take effect, and reads the started intents from the
 * application's shadow. waitUntil handles work that finishes later than one idle. host, mainAt and
 * page put a fragment on screen, and tapItem, nextStarted and title act on it and read back the
 * result.
 */
package com.velvotec.jcpop

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.velvotec.jcpop.activty.AboutActivity
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment

/** Runs the main looper until cond holds, while worker threads go on; fails after 10 s. */
fun waitUntil(cond: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!cond() && System.currentTimeMillis() < end) {
        // idle runs only the tasks already due on the main looper. The 20 ms sleep gives other
        // threads time to post more work before cond is checked again.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    // Checking cond once more turns a timeout into an assertion failure instead of a silent
    // return.
    assertTrue(cond())
}

/** Hosts fragment in a started screen of the app, as MainActivity's pager does. */
fun <T : Fragment> host(fragment: T): T {
    // AboutActivity serves only as a host. The fragment goes into android.R.id.content, and
    // commitNow followed by idle takes it through its lifecycle up to a created view.
    val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    shadowOf(Looper.getMainLooper()).idle()
    return fragment
}

/** Taps the item at position of the list with id in root. */
fun tapItem(root: View, id: Int, position: Int) {
    // Idling first lets the RecyclerView lay out. findViewHolderForAdapterPosition gives null for
    // a position that is not laid out, and the !! then throws.
    shadowOf(Looper.getMainLooper()).idle()
    root.findViewById<RecyclerView>(id).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/**
 * Gives the oldest started intent not yet read, then drops it from the queue. It gives null when
 * none is left.
 */
fun nextStarted(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

fun title(activity: Activity) = activity.findViewById<QMUITopBarLayout>(R.id.topbar).titleView!!.text.toString()

/** MainActivity, started and showing the tab at index. */
fun mainAt(index: Int): MainActivity {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    activity.findViewById<com.qmuiteam.qmui.widget.tab.QMUITabSegment>(R.id.tabSegment).selectTab(index)
    shadowOf(Looper.getMainLooper()).idle()
    return activity
}

/**
 * single throws unless exactly one fragment of type T is attached to the activity's fragment
 * manager.
 */
inline fun <reified T : Fragment> MainActivity.page(): T = supportFragmentManager.fragments.filterIsInstance<T>().single()
