/*
 * Checks the typed feedback, then builds a mail intent with the app name as subject and hands it
 * off to the mail app before closing.
 */
package com.velvotec.jcpop.activty

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.velvotec.jcpop.R
import com.velvotec.jcpop.base.BaseActivity
import kotlinx.android.synthetic.main.activity_feedback.*

/** Hands the written feedback to the user's mail app. */
class FeedbackActivity : BaseActivity() {

    override fun getContentViewId() = R.layout.activity_feedback

    override fun init() {
        topbar.setTitle("意见反馈")
        topbar.addLeftBackImageButton().setOnClickListener { finish() }
        submit.setOnClickListener {
            // Trimming first means text made only of spaces counts as empty and gets the toast.
            val text = content.text.toString().trim()
            if (text.isEmpty()) {
                Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // ACTION_SENDTO with a mailto URI is offered only to mail apps, and the address comes
            // from the feedback_email string resource.
            startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.feedback_email)))
                .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
                .putExtra(Intent.EXTRA_TEXT, text))
            // The screen closes right after the hand-off, so pressing back from the mail app does
            // not return to this form.
            finish()
        }
    }
}
