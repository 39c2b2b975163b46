/*
 * Mirrors ViewPager2 scroll progress onto an optional TabLayout, and calls the model's
 * onPageChanged once each time a scroll settles on a page.
 */
package com.squareup.mosaic.components

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout

/**
 * Callback to update the TabLayout position and track scrolling state
 */
internal class PageChangeCallback(
  val tabLayout: TabLayout?,
  val model: HorizontalPager.Model<*>
) : ViewPager2.OnPageChangeCallback() {

  var isScrolling: Boolean = false

  override fun onPageScrolled(
    position: Int,
    positionOffset: Float,
    positionOffsetPixels: Int
  ) {
    tabLayout?.setScrollPosition(position, positionOffset, true)

    // Offsets 0.3, 0.7, then 0 set isScrolling and then clear it, producing exactly one
    // onPageChanged call.
    if(positionOffset == 0f && isScrolling) {
      isScrolling =false
      model.onPageChanged(position)
    } else if(positionOffset != 0f && !isScrolling) {
      isScrolling = true
    }
  }
}
