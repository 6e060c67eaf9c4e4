/*
 * Extends the video item with the viewer count from liulan.
 */
package com.velvotec.jcpop.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velvotec.jcpop.R
import com.velvotec.jcpop.entity.VideoEntity

/** Tab2Adapter that also shows how many have watched the video. */
class Tab2Adapter2 : Tab2Adapter() {
    override fun convert(holder: BaseViewHolder, item: VideoEntity) {
        // The base binding runs first, so thumbnail and title are set before the count.
        super.convert(holder, item)
        holder.setText(R.id.liulan, item.liulan)
    }
}
