/*
 * Binds each image string, a URL or a file path, into the item's ImageView.
 */
package com.velvotec.jcpop.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velvotec.jcpop.R

/** Images by URL or file path. */
open class Tab3Adapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_img) {
    override fun convert(holder: BaseViewHolder, item: String) {
        // Recycled holders keep working: Glide cancels the view's earlier load when a new one
        // targets it.
        Glide.with(context).load(item).into(holder.getView<ImageView>(R.id.img))
    }
}
