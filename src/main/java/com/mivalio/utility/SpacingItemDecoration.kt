package com.mivalio.utility

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Offsets are in pixels. With side spacing in a two-column grid, the gap between columns is twice
 * the spacing, so 10 gives 20.
 */
class SpacingItemDecoration(private val spacing: Int, private val includeSides: Boolean, private val includeTop: Boolean = true) : RecyclerView.ItemDecoration() {

  override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
      // Only adapter position 0 gets top space. Views with no adapter position get none.
      if (includeTop && parent.getChildAdapterPosition(view) == 0) {
          outRect.top = spacing // Add space at the top of the first item
      }

      val sideSpacing = if (includeSides) spacing else 0
      outRect.left = sideSpacing // Add space on the left side of the items
      outRect.right = sideSpacing // Add space on the right side of the items

      outRect.bottom = spacing
  }
}
