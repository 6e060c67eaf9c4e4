/*
 * A settings screen built on the fragment_me_ui layout. Four rows (feedback, user rules, policy,
 * about) all go through one click handler. The handler compares the clicked view with each row and
 * opens the matching screen.
 */
package com.velvotec.jcpop.activty

import android.view.View

import com.velvotec.jcpop.R
import com.velvotec.jcpop.base.BaseActivity

import kotlinx.android.synthetic.main.fragment_me_ui.*

import org.jetbrains.anko.startActivity

class SettingActivity : BaseActivity() {
    override fun getContentViewId(): Int {
        return R.layout.fragment_me_ui
    }

    override fun init() {
        topbar.setTitle("个人中心")


        topbar.addLeftBackImageButton().setOnClickListener { finish() }



        feedback.setOnClickListener { v ->
            onViewClick(v)
        }

        userRule.setOnClickListener { v ->
            onViewClick(v)
        }

        policy.setOnClickListener { v ->
            onViewClick(v)
        }

        about.setOnClickListener { v ->
            onViewClick(v)
        }
    }

    private fun onViewClick(v: View) {
        if (v == feedback) {
            startActivity<FeedbackActivity>()
        } else if (v == userRule) {
            // The user-rules row opens PrivacyActivity with rule 1, and the policy row uses rule
            // 0. A view that matches none of the rows does nothing.
            PrivacyActivity.showRule(activity, 1)
        } else if (v == policy) {
            PrivacyActivity.showRule(activity, 0)
        } else if (v == about) {
            startActivity<AboutActivity>()
        }
    }
}
