package com.squareup.ui.market.ui.mosaic

import android.content.Context
import com.squareup.ui.market.core.theme.styles.MarketPageIndicatorStyle
import com.squareup.ui.market.ui.drawables.layers
import com.squareup.ui.market.ui.extensions.toFixedColorModel
import com.squareup.ui.model.resources.FixedDimen
import com.squareup.ui.model.resources.mpx
import com.squareup.ui.mosaic.core.CompositionUiModel
import com.squareup.ui.mosaic.core.CompositionViewRef
import com.squareup.ui.mosaic.core.DrawableModelContext
import com.squareup.ui.mosaic.core.UiModelContext
import com.squareup.ui.mosaic.core.ViewRef
import com.squareup.ui.mosaic.drawables.circle

/**
 * Page indicator showing a row of dots, where the dot at the current index is drawn
 * with the selected size and color.
 */
@Deprecated("Mosaic is deprecated. Use Market. See go/mosaicDeprecation")
object MarketPageIndicator {

  private fun DrawableModelContext.pageIndicatorDots(
    context: Context,
    count: Int,
    currentIndex: Int,
    style: MarketPageIndicatorStyle
  ) {
    val fill = style.fill
    val fillSelected = style.fillSelected
    val width = style.size.toSize(context)
    val widthSelected = style.sizeSelected.toSize(context)
    val padding = style.spacing.toSize(context)
    // Unselected dots are pushed down by half the size difference so they line up with the
    // selected dot's centre, which sits at y = 0. For example, size 8 and selected size 12 give an
    // offset of 2.
    val selectedYOffset = ((widthSelected - width) / 2).mpx

    // Room is always kept for one selected dot, even when currentIndex is outside 0 until count.
    val indicatorWidth = calculateWidth(width, widthSelected, count, padding)
    // The drawing is as tall as the selected dot, the largest one.
    layers(indicatorWidth, style.sizeSelected) {
      // Horizontal position of the next dot; each dot advances it by its own size plus spacing.
      var x = 0
      for (i in 0..(count - 1)) {
        val isMainAxisOffset = i == currentIndex
        val radius = if (isMainAxisOffset) widthSelected else width
        val fillColor = if (isMainAxisOffset) fillSelected else fill
        val yOffset = if (isMainAxisOffset) 0.mpx else selectedYOffset
        leftTop(x.mpx, yOffset) {
          circle(radius.mpx, fillColor.toFixedColorModel())
        }
        // Each dot moves the cursor by its own size, so dots after the selected one shift right by
        // the extra width.
        x += radius + padding
      }
    }
  }

  /**
   * Calculate width of the component.
   *  @param paddingBetweenDots padding between page indicator dots
   *  @param dotsCount count of page indicator dots
   *  @param sizeOfDot size of page indicator dot
   *  @param sizeOfSelectedDot size of current selected dot
   */
  private fun calculateWidth(
    sizeOfDot: Int,
    sizeOfSelectedDot: Int,
    dotsCount: Int,
    paddingBetweenDots: Int
  ) : FixedDimen {
    // Example: size 8, selected size 12, count 5 and spacing 4 give 40 + 16 + 4 = 60.
    val normalDotWidth = sizeOfDot  * dotsCount
    val paddingWidth = (dotsCount - 1) * paddingBetweenDots
    val selectedDotSizeDifference = sizeOfSelectedDot - sizeOfDot
    return (normalDotWidth + paddingWidth + selectedDotSizeDifference).mpx
  }

  /**
   * Calculates a width from the selected dot index and the dot sizes, depending on whether
   * the selected dot comes before the given dot.
   *
   *  @param dotIndex index of the current dot
   *  @param selectedDotIndex index of the selected dot
   *  @param sizeOfDot size of page indicator dot
   *  @param sizeOfSelectedDot size of current selected dot
   */
  private fun calculateWidthOfDots(
    dotIndex: Int,
    selectedDotIndex: Int,
    sizeOfDot: Int,
    sizeOfSelectedDot: Int
  ): Int {
    return if (selectedDotIndex <= dotIndex) {
      selectedDotIndex * sizeOfDot
    } else {
      ((selectedDotIndex - 1) * sizeOfDot) + sizeOfSelectedDot
    }
  }

  @Deprecated("Mosaic is deprecated. Use Market. See go/mosaicDeprecation")
  data class Model<P : Any>(
    override val params: P,
    val count: Int,
    val index: Int,
    val style: MarketPageIndicatorStyle
  ) : CompositionUiModel<P>() {
    override fun createViewRef(context: Context): ViewRef<*, *> = Ref(context)
  }

  class Ref(context: Context) : CompositionViewRef<Model<*>>(context) {
    override fun UiModelContext<*>.generate(model: Model<*>) {
      image {
        pageIndicatorDots(context, model.count, model.index, model.style)
      }
    }
  }
}
