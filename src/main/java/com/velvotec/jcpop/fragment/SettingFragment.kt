/*
 * Builds the Me page: a title and four rows that open feedback, the two rule texts and the about
 * screen.
 */
package com.velvotec.jcpop.fragment

import com.velvotec.jcpop.R
import com.velvotec.jcpop.activty.AboutActivity
import com.velvotec.jcpop.activty.FeedbackActivity
import com.velvotec.jcpop.activty.PrivacyActivity
import com.velvotec.jcpop.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_me_ui.*
import org.jetbrains.anko.startActivity

/** The Me tab: the rows of SettingActivity, going to the same screens. */
class SettingFragment : BaseFragment() {

    override fun getLayoutId() = R.layout.fragment_me_ui

    override fun initKotlinWidget() {
        // The base version does nothing today, so calling it first just keeps the hook's order if
        // it ever gains code.
        super.initKotlinWidget()
        topbar.setTitle("我的")
        feedback.setOnClickListener { requireContext().startActivity<FeedbackActivity>() }
        // Type 1 opens the user agreement, and type 0 opens the privacy policy.
        userRule.setOnClickListener { PrivacyActivity.showRule(requireContext(), 1) }
        policy.setOnClickListener { PrivacyActivity.showRule(requireContext(), 0) }
        about.setOnClickListener { requireContext().startActivity<AboutActivity>() }
    }
}
