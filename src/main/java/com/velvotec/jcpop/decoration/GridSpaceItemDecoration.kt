/*
 * Sizes each cell's gaps from its column so that every cell gives up the same width and rows after
 * the first get a top gap.
 */
package com.velvotec.jcpop.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Even gaps between the cells of a grid of spanCount columns, none along its outer edge. */
class GridSpaceItemDecoration(
    private val spanCount: Int,
    private val rowSpacing: Int,
    private val columnSpacing: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount
        // Take spanCount 3 and columnSpacing 30. Columns 0, 1 and 2 get left offsets of 0, 10 and
        // 20 and right offsets of 20, 10 and 0, so each cell loses 20 and each gap is 30.
        outRect.left = column * columnSpacing / spanCount
        outRect.right = columnSpacing - (column + 1) * columnSpacing / spanCount
        // Only the first row, positions below spanCount, gets no top gap.
        if (position >= spanCount) outRect.top = rowSpacing
    }
}
