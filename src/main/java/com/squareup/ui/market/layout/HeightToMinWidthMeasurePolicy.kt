package com.squareup.ui.market.layout

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.constrainHeight
import androidx.compose.ui.unit.constrainWidth

/**
 * Lays out one child in the middle of a box whose height is the child's height plus the vertical
 * padding (at least the minimum height), and whose width is at least [widthComputer] of that
 * height. With [heightAtLeastWidth], the box is never wider than high unless the content needs it.
 */
public class HeightToMinWidthMeasurePolicy(
  private val paddingTop: Int,
  private val paddingBottom: Int,
  private val widthComputer: (height: Int) -> Int,
  private val heightAtLeastWidth: Boolean,
  private val horizontalPadding: Int = 0,
) : MeasurePolicy {
  /**
   * The form of a filter button: [verticalPadding] split over top and bottom, [horizontalPadding]
   * added to the content's width, [minWidthForHeight] the least width; the box may be wider than
   * high and its content is centred (a layout that is vertically constrained or aligned to its
   * content's edge is not kept apart).
   */
  public constructor(
    horizontalPadding: Int,
    verticalPadding: Int,
    minWidthForHeight: (height: Int) -> Int,
    @Suppress("UNUSED_PARAMETER") verticallyConstrained: Boolean,
    @Suppress("UNUSED_PARAMETER") alignLayoutEdgeToContentEdge: Boolean,
  ) : this(verticalPadding / 2, verticalPadding - verticalPadding / 2, minWidthForHeight, false, horizontalPadding)

  override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
    val padding = paddingTop + paddingBottom
    val placeables = measurables.map {
      it.measure(constraints.copy(minWidth = 0, minHeight = 0).offset(vertical = -padding))
    }
    val contentWidth = placeables.maxOfOrNull { it.width } ?: 0
    val contentHeight = placeables.maxOfOrNull { it.height } ?: 0
    var height = constraints.constrainHeight(contentHeight + padding)
    var width = constraints.constrainWidth(maxOf(contentWidth + horizontalPadding, widthComputer(height)))
    if (heightAtLeastWidth && width > height) height = constraints.constrainHeight(width)
    width = constraints.constrainWidth(maxOf(width, contentWidth + horizontalPadding))
    return layout(width, height) {
      placeables.forEach { it.place((width - it.width) / 2, (height - it.height) / 2) }
    }
  }
}

private fun Constraints.offset(vertical: Int): Constraints = copy(
  maxHeight = if (hasBoundedHeight) (maxHeight + vertical).coerceAtLeast(0) else maxHeight
)
