/*
 * Shows the title of each article in a one-line text item.
 */
package com.velvotec.jcpop.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velvotec.jcpop.R
import com.velvotec.jcpop.entity.DataModel

/**
 * Left open so HomeAdapter2 can reuse the same binding for the second list.
 */
open class HomeAdapter : BaseQuickAdapter<DataModel, BaseViewHolder>(R.layout.item_text) {
    override fun convert(holder: BaseViewHolder, item: DataModel) {
        holder.setText(R.id.tv_title, item.title)
    }
}
