/*
 * Shows a three-column grid of wallpaper images scraped from web pages. The title comes from the
 * "title" extra, and the "tag" extra chooses which set of pages to read. A background thread
 * downloads each page with Jsoup and collects one image address per list item into oriImgList.
 * That list is then handed to the adapter on the UI thread. Tapping a cell opens ImgDetailActivity
 * with the tapped position and that same list, so positions line up.
 */
package com.velvotec.jcpop.activty

import androidx.recyclerview.widget.GridLayoutManager

import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.velvotec.jcpop.R
import com.velvotec.jcpop.adapter.Tab3Adapter
import com.velvotec.jcpop.base.BaseActivity
import com.velvotec.jcpop.decoration.GridSpaceItemDecoration

import java.io.IOException
import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_img_list.*

import org.jetbrains.anko.startActivity
import org.jsoup.Jsoup

class ImgListActivity : BaseActivity() {


    override fun getContentViewId(): Int {
        return R.layout.activity_img_list
    }

    override fun init() {
        topbar.setTitle(intent.getStringExtra("title"))
        topbar.addLeftBackImageButton().setOnClickListener {
            finish()
        }
        adapter = Tab3Adapter()
        list.layoutManager = GridLayoutManager(activity, 3)
        list.addItemDecoration(
            GridSpaceItemDecoration(
                3,
                QMUIDisplayHelper.dp2px(activity, 14),
                QMUIDisplayHelper.dp2px(activity, 14)
            )
        )
        adapter.setOnItemClickListener { adapter, view, position ->
            startActivity<ImgDetailActivity>(
                "position" to position,
                "imgList" to oriImgList
            )
        }
        list.adapter = adapter
        // A missing tag defaults to 0. Tag 0, and any value other than 1 or 2, falls through to
        // the first set of six pages.
        loadData(intent.getIntExtra("tag", 0))
    }

    /**
     * Assigned in init before loadData starts, so the posted callbacks can rely on it.
     */
    private lateinit var adapter: Tab3Adapter
    private fun loadData(tag: Int) {
        showLoading("")
        Thread {
            try {
                // Wallpaper pages to scrape, chosen by tag
                var pageUrls = arrayOf(
                    "https://www.bizhizu.cn/bizhi/3843.html",
                    "https://www.bizhizu.cn/bizhi/3831.html",
                    "https://www.bizhizu.cn/bizhi/3834.html",
                    "https://www.bizhizu.cn/bizhi/3853.html",
                    "https://www.bizhizu.cn/bizhi/3854.html",
                    "https://www.bizhizu.cn/bizhi/3858.html"
                )

                // Example: tag 2 picks the four-page set. If each page had 20 items, the grid
                // would get 80 cells, with the first 20 coming from 4033.html.
                when (tag) {
                    1 -> {
                        pageUrls = arrayOf(
                            "https://www.bizhizu.cn/bizhi/4022.html",
                            "https://www.bizhizu.cn/bizhi/4023.html",
                            "https://www.bizhizu.cn/bizhi/35714.html",
                            "https://www.bizhizu.cn/bizhi/4010.html",
                            "https://www.bizhizu.cn/bizhi/4012.html",
                            "https://www.bizhizu.cn/bizhi/4016.html"
                        )
                    }
                    2 -> {
                        pageUrls = arrayOf(
                            "https://www.bizhizu.cn/bizhi/4033.html",
                            "https://www.bizhizu.cn/bizhi/4030.html",
                            "https://www.bizhizu.cn/bizhi/4036.html",
                            "https://www.bizhizu.cn/bizhi/4037.html"
                        )
                    }

                }
                // Pages are fetched one after another on this background thread. Each li under
                // div.listM adds its img bigpic attribute, so the list order follows page order,
                // then item order. A page that fails to load is skipped.
                pageUrls.forEach { pageUrl ->
                    val doc = try {
                        // Makes a blocking HTTP GET and parses the reply. This is why the loop
                        // runs on a worker thread rather than the UI thread.
                        Jsoup.connect(pageUrl).get()
                    } catch (e: IOException) {
                        e.printStackTrace()
                        // Returning from the lambda works like continue and moves on to the next
                        // page.
                        return@forEach
                    }
                    // An li whose img has no bigpic attribute still adds one entry, so there is
                    // always one cell per li.
                    doc.select("div.listM").select("li").forEach { item ->
                        oriImgList.add(item.select("a").select("img").attr("bigpic"))
                    }
                }
                list.post {
                    // Gives the adapter oriImgList itself, not a copy. The adapter and the click
                    // handler therefore index the same entries.
                    adapter.setNewInstance(oriImgList)
                }
                // Loading is hidden 2000 ms after the last page finishes, on the view's UI thread.
                list.postDelayed({
                    hideLoading()
                }, 2000)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }.start()
    }

    /**
     * Filled from the loader thread and read on the UI thread. It is never cleared, which works
     * because loadData runs once per activity.
     */
    var oriImgList = ArrayList<String>()
}
