/*
 * The full-screen pager behind grid taps. start puts the image list and the tapped index into the
 * intent, and init builds one ImageView per page and then jumps to that index.
 */
package com.velvotec.jcpop.activty

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.velvotec.jcpop.R
import com.velvotec.jcpop.base.BaseActivity
import kotlinx.android.synthetic.main.activity_img_detail.*
import org.jetbrains.anko.startActivity

/** Pages through a list of images (URLs or paths), opened at the one tapped. */
class ImgDetailActivity : BaseActivity() {

    override fun getContentViewId() = R.layout.activity_img_detail

    override fun init() {
        topbar.addLeftBackImageButton().setOnClickListener { finish() }
        // The list comes back as a plain Serializable, hence List<*>, and each element is handed
        // to Glide as it is.
        val images = intent.getSerializableExtra("imgList") as List<*>
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = images.size

            // instantiateItem returns the ImageView itself as the page key, so identity is enough
            // to match a page to its view.
            override fun isViewFromObject(view: View, obj: Any) = view === obj

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val image = ImageView(container.context)
                // Glide accepts both URL and path strings, so web and local images share one page
                // type.
                Glide.with(image).load(images[position]).into(image)
                container.addView(image)
                return image
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                // Pages leaving the pager's kept range are removed here, and instantiateItem
                // builds them afresh with a new load.
                container.removeView(obj as View)
            }
        }
        // This is set after the adapter so that the index refers to real pages. For example,
        // position 3 opens on the fourth image.
        pager.currentItem = intent.getIntExtra("position", 0)
    }

    companion object {
        /**
         * Only position and list reach the intent.
         */
        fun start(context: Context, position: Int, list: ArrayList<String>, flag: Boolean) {
            context.startActivity<ImgDetailActivity>("position" to position, "imgList" to list)
        }
    }
}
