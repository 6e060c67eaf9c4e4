/*
 * Builds a home screen from rows that SQLdm.queryJieShao() loads when the fragment is created: a
 * top banner, a one-column list and a two-column grid. Each tap stores the chosen DataModel in
 * clickItem and then calls showVideoAd(). When the ad closes, fragmentAdClose() opens
 * ArticleDetailActivity for the stored item and clears it, so clickItem carries the selection
 * across the ad.
 */
package com.velvotec.jcpop.fragment

import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.velvotec.jcpop.R
import com.velvotec.jcpop.activty.ArticleDetailActivity
import com.velvotec.jcpop.ad.AdFragment
import com.velvotec.jcpop.adapter.HomeAdapter
import com.velvotec.jcpop.adapter.HomeAdapter2
import com.velvotec.jcpop.decoration.GridSpaceItemDecoration
import com.velvotec.jcpop.entity.DataModel
import com.velvotec.jcpop.util.SQLdm

class HomeFragment : AdFragment() {

    /**
     * Set before each ad is shown and cleared once the detail screen is launched. Null means no
     * selection is pending, so an ad close without a tap opens nothing.
     */
    private var clickItem: DataModel? = null

    /**
     * The fixed indices below need at least 85 rows; with fewer, subList or models[10] throws
     * IndexOutOfBoundsException.
     */
    private val models: List<DataModel> = SQLdm.queryJieShao()

    private lateinit var adapter: HomeAdapter
    private lateinit var adapter2: HomeAdapter2

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_ui
    }

    override fun initKotlinWidget() {
        super.initKotlinWidget()

        view!!.findViewById<QMUITopBarLayout>(R.id.topbar).setTitle("首页")

        adapter = HomeAdapter()
        view!!.findViewById<RecyclerView>(R.id.list1).layoutManager = GridLayoutManager(activity, 1)
        view!!.findViewById<RecyclerView>(R.id.list1).addItemDecoration(
            GridSpaceItemDecoration(
                1,
                QMUIDisplayHelper.dp2px(activity, 14),
                QMUIDisplayHelper.dp2px(activity, 14)
            )
        )
        // The top banner opens a fixed entry after the ad
        view!!.findViewById<ImageView>(R.id.ivTop).setOnClickListener {
            clickItem = models[10]
            showVideoAd()
        }

        // The subList end is exclusive, so this list shows two rows, indices 15 and 16.
        adapter.addData(models.subList(15, 17))
        adapter.setOnItemClickListener { _, _, position ->
            clickItem = adapter.getItem(position)
            showVideoAd()
        }
        view!!.findViewById<RecyclerView>(R.id.list1).adapter = adapter

        adapter2 = HomeAdapter2()
        // Rows 25 through 84 give sixty items, laid out in two columns.
        adapter2.addData(models.subList(25, 85))
        view!!.findViewById<RecyclerView>(R.id.list2).layoutManager = GridLayoutManager(activity, 2)
        view!!.findViewById<RecyclerView>(R.id.list2).addItemDecoration(
            GridSpaceItemDecoration(
                2,
                QMUIDisplayHelper.dp2px(activity, 14),
                QMUIDisplayHelper.dp2px(activity, 14)
            )
        )
        adapter2.setOnItemClickListener { _, _, position ->
            clickItem = adapter2.getItem(position)
            showVideoAd()
        }
        view!!.findViewById<RecyclerView>(R.id.list2).adapter = adapter2
    }

    override fun fragmentAdClose() {
        // Posting defers the launch to a later pass of the view's message queue, after the ad
        // close callback returns.
        view!!.findViewById<QMUITopBarLayout>(R.id.topbar).post {
            clickItem?.let {
                ArticleDetailActivity.showDetail(requireContext(), it)
            }
            clickItem = null
        }
    }
}
