/*
 * Shows either the user agreement or the privacy policy from string resources, reusing the article
 * layout's title bar and text view.
 */
package com.velvotec.jcpop.activty

import android.content.Context
import com.velvotec.jcpop.R
import com.velvotec.jcpop.base.BaseActivity
import kotlinx.android.synthetic.main.activity_article_detail.*
import org.jetbrains.anko.startActivity

/** The user agreement (type 1) or the privacy policy (type 0). */
class PrivacyActivity : BaseActivity() {

    override fun getContentViewId() = R.layout.activity_article_detail

    override fun init() {
        // Only type 1 picks the agreement. A missing extra or any other value, 0 included, shows
        // the privacy policy.
        val userRule = intent.getIntExtra("type", 0) == 1
        topbar.setTitle(if (userRule) "用户协议" else "隐私政策")
        topbar.addLeftBackImageButton().setOnClickListener { finish() }
        // The text is read from resources, so nothing needs to be passed in beyond the type.
        content.setText(if (userRule) R.string.user_rule else R.string.privacy_policy)
    }

    companion object {
        fun showRule(context: Context, type: Int) {
            context.startActivity<PrivacyActivity>("type" to type)
        }
    }
}
