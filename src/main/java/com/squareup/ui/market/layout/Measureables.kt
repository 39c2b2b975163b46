package com.squareup.ui.market.layout

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.unit.Constraints

/**
 * Returns the first child whose layoutId matches, or null when none does.
 */
internal fun List<Measurable>.findById(id: Any): Measurable? {
  return firstOrNull { it.layoutId == id }
}

internal fun List<Measurable>.findAllById(id: Any): List<Measurable> {
  return filter { it.layoutId == id }
}

internal fun MeasureScope.measureStickyHeaderAndFooter(
  constraints: Constraints,
  headerConstraints: Constraints,
  headerMeasurable: Measurable,
  contentMeasurable: Measurable,
  bottomMeasurable: Measurable?
): MeasureResult {
  // measure header first, then the footer in the height left below the header
  val header = headerMeasurable.measure(headerConstraints)
  // The footer may be shorter than the space left; minHeight 0 lets it keep its own height.
  val footer =
    bottomMeasurable?.measure(
      constraints.copy(
        minHeight = 0,
        maxHeight = constraints.maxHeight - header.height
      )
    )

  // measure content in the height left over by header and footer
  val body = contentMeasurable.measure(
    constraints.subtractHeight(consumedHeight = header.height + (footer?.height ?: 0))
  )

  // define final width and height
  val width = maxOf(header.width, body.width)
  // The height is the sum of all three, so the footer placed at height minus its own height sits
  // right below the body.
  val height = header.height + body.height + (footer?.height ?: 0)

  return layout(width, height) {
    header.placeRelative(x = 0, y = 0)
    val headerOffset = header.height
    body.placeRelative(x = 0, y = headerOffset)
    val bodyOffset = headerOffset + body.height

    // footer is pinned to the bottom of the layout
    footer?.let { footer ->
      footer.placeRelative(
        x = 0,
        y = height - footer.height
      )
    }
  }
}

/**
 * Measures a header / body / footer layout where the header is drawn over the top of the body
 * and the footer is placed at the bottom, below the body.
 */
internal fun MeasureScope.measureScrimHeaderAndFooter(
  constraints: Constraints,
  headerConstraints: Constraints,
  headerMeasurable: Measurable,
  contentMeasurable: Measurable,
  bottomMeasurable: Measurable?
): MeasureResult {
  // measure header first, then the footer in the height left below the header
  val header = headerMeasurable.measure(headerConstraints)
  // The footer is limited by the header height, even though the body below only gives up the
  // footer's height.
  val footer =
    bottomMeasurable?.measure(
      constraints.copy(
        minHeight = 0,
        maxHeight = constraints.maxHeight - header.height
      )
    )

  // measure content in the height left over by the footer
  val body = contentMeasurable.measure(
    constraints.subtractHeight(
      consumedHeight = footer?.height ?: 0
    )
  )

  // define final width and height
  val width = maxOf(header.width, body.width)
  // The header is left out because it overlaps the body instead of stacking above it.
  val height = body.height + (footer?.height ?: 0)

  return layout(width, height) {
    body.placeRelative(x = 0, y = 0)
    // The header is placed after the body so it draws on top of it.
    header.placeRelative(x = 0, y = 0)
    footer?.let { footer ->
      footer.placeRelative(
        x = 0,
        y = height - footer.height
      )
    }
  }
}
