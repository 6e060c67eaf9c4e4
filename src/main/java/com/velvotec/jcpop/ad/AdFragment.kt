/*
 * Base for pages that show a video ad and need to act once it is dismissed.
 */
package com.velvotec.jcpop.ad

import com.velvotec.jcpop.base.BaseFragment

abstract class AdFragment : BaseFragment() {

    /** Shows a video ad; fragmentAdClose runs once it is closed. */
    fun showVideoAd() {
        AdManager.getInstance().setActivity(requireActivity()).showVideoAd { fragmentAdClose() }
    }

    /**
     * Each page decides what to do after the ad, such as carrying on with the action that
     * triggered it.
     */
    abstract fun fragmentAdClose()
}
