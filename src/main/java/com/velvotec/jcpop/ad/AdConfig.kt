/*
 * Global switches read by the ad code to decide which ads may be requested.
 */
package com.velvotec.jcpop.ad

object AdConfig {
    /** No ad at all is asked for when true. */
    var adDisable = false

    /** 2 lets MainActivity load the full-screen video ad; the banners show for every value. */
    var vacation = 0
}
