/*
 * Base for pages. It inflates the page's layout, runs initKotlinWidget on each new view, and
 * routes loading tips to the host screen.
 */
package com.velvotec.jcpop.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {

    abstract fun getLayoutId(): Int

    /** Runs each time the view is made, once it exists. */
    open fun initKotlinWidget() {}

    /**
     * attachToRoot is false because the fragment manager adds the view to the container itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called after the view is in place, when synthetic property lookups inside the fragment
        // can resolve.
        initKotlinWidget()
    }

    // The loading tip belongs to the hosting screen.
    fun showLoading(msg: String) = (requireActivity() as BaseActivity).showLoading(msg)

    /**
     * Like showLoading, this needs a BaseActivity host; any other host fails the cast.
     */
    fun hideLoading() = (requireActivity() as BaseActivity).hideLoading()
}
