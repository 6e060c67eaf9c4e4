/*
 * Tests the "me" tab and the feedback screen. Each settings row must start its own screen with the
 * right extras, and PrivacyActivity built from such an intent must show the matching title.
 * Feedback must refuse empty text with a toast, and otherwise start a mail intent and finish. One
 * test pins the channel id of this build.
 */
package com.velvotec.jcpop

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.velvotec.jcpop.activty.AboutActivity
import com.velvotec.jcpop.activty.FeedbackActivity
import com.velvotec.jcpop.activty.PrivacyActivity
import com.velvotec.jcpop.entity.ChannelIdConfig
import com.velvotec.jcpop.fragment.SettingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingTest {

    @Test
    fun meTabRowsOpenTheirScreens() {
        val me = mainAt(3).page<SettingFragment>().requireView()
        // Started intents are consumed one at a time in click order. A row that starts nothing
        // gives open no intent, and the assertion after it then fails.
        fun open(row: Int): Intent {
            me.findViewById<View>(row).performClick()
            return nextStarted()
        }
        assertEquals(FeedbackActivity::class.java.name, open(R.id.feedback).component!!.className)
        val rule = open(R.id.userRule)
        // The type extra chooses PrivacyActivity's page: 1 gives the user agreement, checked
        // through its title, and the policy row below sends 0.
        assertEquals(1, rule.getIntExtra("type", -1))
        assertEquals("用户协议", title(Robolectric.buildActivity(PrivacyActivity::class.java, rule).setup().get()))
        val policy = open(R.id.policy)
        assertEquals(PrivacyActivity::class.java.name, policy.component!!.className)
        assertEquals(0, policy.getIntExtra("type", -1))
        assertEquals(AboutActivity::class.java.name, open(R.id.about).component!!.className)
    }

    @Test
    fun feedbackRefusesEmptyTextAndMailsTheRest() {
        val feedback = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        feedback.findViewById<View>(R.id.submit).performClick()
        // With the field empty, the screen only shows a toast: it stays open and starts nothing.
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast())
        assertFalse(feedback.isFinishing)
        assertNull(shadowOf(feedback).nextStartedActivity)

        feedback.findViewById<EditText>(R.id.content).setText("希望多一些动物教程")
        feedback.findViewById<View>(R.id.submit).performClick()
        // With text present, submit must hand the text to a mail app through ACTION_SENDTO and
        // then finish the screen.
        val mail = nextStarted()
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:feedback@example.com", mail.dataString)
        assertEquals("希望多一些动物教程", mail.getStringExtra(Intent.EXTRA_TEXT))
        assertTrue(feedback.isFinishing)
    }

    @Test
    fun channelIdOfTheBuildsChannel() {
        // ChannelIdConfig.getValue must return 8 for the channel this test build is configured
        // with.
        assertEquals(8, ChannelIdConfig.getValue())
    }
}
