/*
 * Shows the app name and installed version under a title bar whose back button closes the screen.
 */
package com.velvotec.jcpop.activty

import com.velvotec.jcpop.R
import com.velvotec.jcpop.base.BaseActivity
import kotlinx.android.synthetic.main.activity_about.*

class AboutActivity : BaseActivity() {

    override fun getContentViewId() = R.layout.activity_about

    override fun init() {
        topbar.setTitle("关于我们")
        topbar.addLeftBackImageButton().setOnClickListener { finish() }
        // The version comes from the package info at run time, so the text always matches the
        // installed build.
        version.text = "${getString(R.string.app_name)}\nv${packageManager.getPackageInfo(packageName, 0).versionName}"
    }
}
