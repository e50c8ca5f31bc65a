/*
 * Spans for the three-column comic grid: the ad row after every six comics (position % 7 == 6)
 * takes the whole row.
 */
package com.garnolio.fj.ui.activity.comic

import androidx.recyclerview.widget.GridLayoutManager

class ComicSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int = if (position % 7 == 6) 3 else 1
}
