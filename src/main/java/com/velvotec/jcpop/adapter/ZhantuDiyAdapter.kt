/*
 * Binds drawable resource ids to the image item for the background and sticker pickers.
 */
package com.velvotec.jcpop.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velvotec.jcpop.R

/** Backgrounds or stickers to pick, by drawable id. */
class ZhantuDiyAdapter : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_img) {
    override fun convert(holder: BaseViewHolder, item: Int) {
        // The item is a resource id, not a URL, so the image is set directly with no loader.
        holder.setImageResource(R.id.img, item)
    }
}
