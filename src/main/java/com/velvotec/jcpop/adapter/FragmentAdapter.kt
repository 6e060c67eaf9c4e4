/*
 * Serves MainActivity's pages from a fixed list, so each page stays the same instance for the
 * adapter's life.
 */
package com.velvotec.jcpop.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/** The pages of MainActivity's tabs, in tab order. */
class FragmentAdapter(fm: FragmentManager, private val fragments: List<Fragment>) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount() = fragments.size

    /**
     * The same instance comes back for a position each time, so its fields outlive a rebuilt view.
     */
    override fun getItem(position: Int) = fragments[position]
}
