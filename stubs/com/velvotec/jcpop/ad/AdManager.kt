// Stand-in for the ad network's SDK, which no registry serves: it loads and shows no ad.
// A video ad counts as closed at once, and banner containers stay empty.
package com.velvotec.jcpop.ad

import android.app.Activity
import android.view.ViewGroup

class AdManager private constructor() {

    fun setActivity(activity: Activity): AdManager = this

    fun loadFullVideoAd(show: Boolean) {}

    fun showBanner(container: ViewGroup): AdManager = this

    fun showVideoAd(onClose: () -> Unit) = onClose()

    fun destory() {}

    companion object {
        private val instance = AdManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
