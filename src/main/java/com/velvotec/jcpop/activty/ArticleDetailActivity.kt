/*
 * Shows one article, passed in whole as a Serializable extra, with its title in the bar and its
 * text in the body.
 */
package com.velvotec.jcpop.activty

import android.content.Context
import com.velvotec.jcpop.R
import com.velvotec.jcpop.base.BaseActivity
import com.velvotec.jcpop.entity.DataModel
import kotlinx.android.synthetic.main.activity_article_detail.*
import org.jetbrains.anko.startActivity

/** One article of the home page. */
class ArticleDetailActivity : BaseActivity() {

    override fun getContentViewId() = R.layout.activity_article_detail

    override fun init() {
        // Start this screen through showDetail: a missing or differently typed "model" extra makes
        // this cast throw in init.
        val model = intent.getSerializableExtra("model") as DataModel
        topbar.setTitle(model.title)
        topbar.addLeftBackImageButton().setOnClickListener { finish() }
        content.text = model.content
    }

    companion object {
        /**
         * Puts the whole DataModel into the intent under "model", which is the key init reads it
         * back from.
         */
        fun showDetail(context: Context, model: DataModel) {
            context.startActivity<ArticleDetailActivity>("model" to model)
        }
    }
}
