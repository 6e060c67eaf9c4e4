/*
 * Shows one article: init reads the title and href extras, and loadArticle fetches the page on a
 * worker thread, trims and rewrites its HTML, then hands the result to the WebView on the UI
 * thread. The loading indicator is shown before the fetch and hidden on both the success path and
 * the IOException path. Link navigation inside the shown page is blocked by the WebView client.
 */
package com.velvotec.jcpop.activty

import android.content.Context
import android.util.Log
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import com.velvotec.jcpop.R
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.velvotec.jcpop.base.BaseActivity
import com.velvotec.jcpop.view.ProgressWebView
import org.jetbrains.anko.startActivity
import org.jsoup.Jsoup
import org.jsoup.select.Elements
import java.io.IOException

class GonglueDetailActivity : BaseActivity() {

    override fun getContentViewId(): Int = R.layout.activity_gonglue_detail

    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topbar).apply {
            setTitle(intent.getStringExtra("title"))
            addLeftBackImageButton().setOnClickListener { finish() }
        }
        val href = intent.getStringExtra("href")
        // A missing href extra is passed on as an empty string rather than null.
        loadArticle(href ?: "")
    }

    private fun loadArticle(href: String) {
        showLoading("")
        // Network I/O runs off the main thread, and views are touched only inside post or
        // runOnUiThread.
        Thread {
            try {
                val doc = Jsoup.connect(href).get()
                var html = doc.select("ul.jc-make-list").toString()
                // Keeps only the text before the first occurrence of the marker, so "ab<marker>cd"
                // becomes "ab"; the next line cuts the second marker from what remains.
                if (html.contains("声明")) html = html.substring(0, html.indexOf("声明"))
                if (html.contains("文章来源")) html = html.substring(0, html.indexOf("文章来源"))
                // Rewrites tag openings so "<a href=x>" becomes "<p href=x>", turning links into
                // plain paragraphs.
                html = html.replace("<a", "<p").replace("a/>", "p/>")
                    .replace("<u", "<p").replace("u/>", "p/>")
                    .replace("点击查看", "")
                val finalHtml = formatArticleHtml(html)
                findViewById<ProgressWebView>(R.id.webView).post {
                    findViewById<ProgressWebView>(R.id.webView).apply {
                        loadDataWithBaseURL(null, finalHtml, "text/html", "gbk", null)
                        webViewClient = LinkBlockingWebViewClient()
                    }
                    hideLoading()
                }
            } catch (e: IOException) {
                e.printStackTrace()
                runOnUiThread {
                    hideLoading()
                    Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show()
                }
            }
        }.start()
    }

    /** 使图片 src 绝对化 + 宽度 100% */
    private fun formatArticleHtml(content: String): String {
        val doc = Jsoup.parse(content)
        val images: Elements = doc.getElementsByTag("img")
        for (img in images) {
            // A relative src such as "/i/1.png" gets the fixed host prefixed, and a width of 100%
            // fits each image to the WebView.
            img.attr("src", "http://www.wanniantu.com" + img.attr("src"))
                .attr("width", "100%")
                .attr("height", "auto")
        }
        Log.d("VACK", doc.toString())
        return doc.toString()
    }

    /** 拦截所有链接跳转 */
    private inner class LinkBlockingWebViewClient : WebViewClient() {
        /**
         * Returning true cancels every navigation, so the WebView stays on the loaded article.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = true
    }

    companion object GonglueDetailLauncher {
        fun start(context: Context, title: String, href: String) {
            // The extra keys "title" and "href" must match the keys read in init.
            context.startActivity<GonglueDetailActivity>("title" to title, "href" to href)
        }
    }
}
