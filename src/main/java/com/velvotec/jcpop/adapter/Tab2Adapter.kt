/*
 * Binds a video entry to its thumbnail, loaded by Glide from imgPath, and its title, for the video
 * lists.
 */
package com.velvotec.jcpop.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velvotec.jcpop.R
import com.velvotec.jcpop.entity.VideoEntity

/**
 * Open so that Tab2Adapter2 can add the viewer count on top of the same binding.
 */
open class Tab2Adapter : BaseQuickAdapter<VideoEntity, BaseViewHolder>(R.layout.item_video) {
    override fun convert(holder: BaseViewHolder, item: VideoEntity) {
        // Glide here is tied to the adapter's context.
        Glide.with(context).load(item.imgPath).into(holder.getView<ImageView>(R.id.img))
        holder.setText(R.id.tv_title, item.title)
    }
}
