/*
 * Shows the user's saved works in a two-column grid. init reads every ProductEntity row through
 * LitePal on the main thread and collects each path into dataList. It then gives that list to the
 * adapter. Tapping a cell passes the tapped position and the same list to ImgDetailActivity, with
 * false as the last flag.
 */
package com.velvotec.jcpop.activty

import androidx.recyclerview.widget.GridLayoutManager

import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.velvotec.jcpop.R
import com.velvotec.jcpop.adapter.Tab3Adapter
import com.velvotec.jcpop.base.BaseActivity
import com.velvotec.jcpop.decoration.GridSpaceItemDecoration
import com.velvotec.jcpop.entity.ProductEntity

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_product.*

import org.litepal.LitePal

class ProductActivity : BaseActivity() {

    private lateinit var adapter: Tab3Adapter

    /**
     * The adapter and the click handler share this one list, so a grid position is also an index
     * into it.
     */
    private val dataList = ArrayList<String>()
    override fun getContentViewId(): Int {
        return R.layout.activity_product
    }


    override fun init() {
        topbar.setTitle("我的作品")
        topbar.addLeftBackImageButton().setOnClickListener {
            finish()
        }
        adapter = Tab3Adapter()
        list.layoutManager = GridLayoutManager(activity, 2)
        list.addItemDecoration(
            GridSpaceItemDecoration(
                2,
                QMUIDisplayHelper.dp2px(activity, 14),
                QMUIDisplayHelper.dp2px(activity, 14)
            )
        )
        list.adapter = adapter

        adapter.setOnItemClickListener { adapter, view, position ->
            ImgDetailActivity.start(activity, position, dataList, false)
        }

        // A synchronous database read. Rows keep the order findAll returns, and an empty table
        // leaves an empty grid.
        val findAll = LitePal.findAll(ProductEntity::class.java)
        if (findAll.size > 0) {
            findAll.forEach {
                dataList.add(it.path)
            }
        }
        adapter.setNewInstance(dataList)
    }
}
