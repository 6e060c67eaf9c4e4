/*
 * Base for screens that show ads, giving them banner placement through the shared AdManager.
 */
package com.velvotec.jcpop.ad

import android.view.ViewGroup
import com.velvotec.jcpop.base.BaseActivity

abstract class AdActivity : BaseActivity() {

    /** Fills the two banner containers of a second-level page. */
    fun showSecondPageAd_TwoBanner(banner1: ViewGroup, banner2: ViewGroup) {
        // setActivity hands back the manager, which lets the two banners be chained against the
        // same activity.
        AdManager.getInstance().setActivity(this).showBanner(banner1).showBanner(banner2)
    }
}
