/*
 * Turns a button group's row arrangement into a Compose measure policy. Each public name resolves
 * to an arrangement object. Each internal factory builds a ButtonRowMeasurePolicy that differs
 * only in its placement. The policy measures each child's natural width and decides how many
 * buttons fit. It records that count in the shared ButtonGroupState, then measures and places the
 * children. With a Stack overflow that can't show every button, it lays all the buttons out in a
 * column instead.
 */
package com.squareup.ui.market.components

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import com.squareup.ui.market.components.MarketButtonGroup.ArrangementOverflow
import com.squareup.ui.market.components.MarketButtonGroup.RowArrangement

/** The predefined row arrangements under their lower-case names. */
public val RowArrangement.Companion.alignStart: RowArrangement get() = AlignStart
public val RowArrangement.Companion.alignEnd: RowArrangement get() = AlignEnd
public val RowArrangement.Companion.split: RowArrangement get() = Split
public val RowArrangement.Companion.fill: RowArrangement get() = Fill
public val RowArrangement.Companion.fluid: RowArrangement get() = Fluid

/**
 * Spacing is in pixels; each factory only fixes the RowPlacement and passes the rest through
 * unchanged.
 */
internal fun RowArrangementCompanionAlignStart(spacing: Int, overflow: ArrangementOverflow, state: ButtonGroupState, maxVisible: Int): MeasurePolicy =
  ButtonRowMeasurePolicy(RowPlacement.START, spacing, overflow, state, maxVisible)

internal fun RowArrangementCompanionAlignEnd(spacing: Int, overflow: ArrangementOverflow, state: ButtonGroupState, maxVisible: Int): MeasurePolicy =
  ButtonRowMeasurePolicy(RowPlacement.END, spacing, overflow, state, maxVisible)

internal fun RowArrangementCompanionSplit(spacing: Int, overflow: ArrangementOverflow, state: ButtonGroupState, maxVisible: Int): MeasurePolicy =
  ButtonRowMeasurePolicy(RowPlacement.SPLIT, spacing, overflow, state, maxVisible)

internal fun RowArrangementCompanionFill(spacing: Int, overflow: ArrangementOverflow, state: ButtonGroupState, maxVisible: Int): MeasurePolicy =
  ButtonRowMeasurePolicy(RowPlacement.FILL, spacing, overflow, state, maxVisible)

/**
 * Fluid uses START placement, the same as AlignStart, so the two lay out identically here.
 */
internal fun RowArrangementCompanionFluid(spacing: Int, overflow: ArrangementOverflow, state: ButtonGroupState, maxVisible: Int): MeasurePolicy =
  ButtonRowMeasurePolicy(RowPlacement.START, spacing, overflow, state, maxVisible)

/**
 * START packs the buttons at the left, END at the right, SPLIT puts the first button left and the
 * rest right, and FILL gives the visible buttons equal widths.
 */
private enum class RowPlacement { START, END, SPLIT, FILL }

/**
 * Lays out a button group's row. The first measurable is the overflow button, the others are the
 * buttons in order. As many buttons as fit (at most [maxVisible]) go in the row; with an Ellipsis
 * overflow the rest go behind the overflow button, with a Stack overflow all buttons are stacked
 * full width instead when they don't all fit.
 */
private class ButtonRowMeasurePolicy(
  private val placement: RowPlacement,
  private val spacing: Int,
  private val overflow: ArrangementOverflow,
  private val state: ButtonGroupState,
  private val maxVisible: Int,
) : MeasurePolicy {
  override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
    // The overflow button must be the first child; first() throws on an empty list.
    val extra = measurables.first()
    val buttons = measurables.drop(1)
    // An unbounded width becomes Int.MAX_VALUE, so every fit test below passes.
    val available = if (constraints.hasBoundedWidth) constraints.maxWidth else Int.MAX_VALUE
    val widths = buttons.map { it.maxIntrinsicWidth(Constraints.Infinity) }
    val extraWidth = extra.maxIntrinsicWidth(Constraints.Infinity)
    // Example: widths [80, 100, 60], extraWidth 40 and spacing 8 give rowWidth(2, true) = 80 + 100
    // + 40 + 8 * 2 = 236.
    fun rowWidth(count: Int, withExtra: Boolean): Int {
      val items = count + if (withExtra) 1 else 0
      return widths.take(count).sum() + (if (withExtra) extraWidth else 0) + spacing * (items - 1).coerceAtLeast(0)
    }

    val limit = minOf(maxVisible, buttons.size)
    // All buttons fit only if maxVisible hides none and the whole row without the overflow button
    // fits.
    val allFit = limit == buttons.size && rowWidth(limit, withExtra = false) <= available
    if (!allFit && overflow is ArrangementOverflow.Stack) return stack(buttons, constraints)

    var visible = limit
    val withExtra = !allFit
    // Buttons are dropped from the end until the row plus the overflow button fits. With the
    // example widths and available 200: 3 gives 304, 2 gives 236, 1 gives 128, so visible is 1.
    // The count can reach 0, leaving only the overflow button.
    if (withExtra) while (visible > 0 && rowWidth(visible, withExtra = true) > available) visible--
    state.visibleButtonsCount = visible

    // Example: available 300, no overflow button, spacing 8 and 3 visible buttons give (300 - 16)
    // / 3 = 94 each; integer division can leave up to visible - 1 pixels unused.
    val fillWidth = if (placement == RowPlacement.FILL && visible > 0 && constraints.hasBoundedWidth) {
      ((available - (if (withExtra) extraWidth + spacing else 0) - spacing * (visible - 1)) / visible).coerceAtLeast(0)
    } else null
    val placed = buttons.take(visible).mapIndexed { index, button ->
      val width = fillWidth ?: minOf(widths[index], available)
      // With a fill width, min equals max, so each button is forced to exactly that width;
      // otherwise it takes its natural width, capped at the available space.
      button.measure(Constraints(minWidth = if (fillWidth != null) width else 0, maxWidth = width, maxHeight = constraints.maxHeight))
    }
    val extraPlaced = if (withExtra) extra.measure(Constraints(maxHeight = constraints.maxHeight)) else null

    val contentWidth = placed.sumOf { it.width } + (extraPlaced?.width ?: 0) +
      spacing * (placed.size + (if (extraPlaced != null) 1 else 0) - 1).coerceAtLeast(0)
    // Every placement except START takes the full bounded width, so END and SPLIT have room to
    // push buttons right; START shrinks to its content within the constraints.
    val width = if (placement != RowPlacement.START && constraints.hasBoundedWidth) constraints.maxWidth
    else contentWidth.coerceIn(constraints.minWidth, available)
    // The height is the tallest child, at least minHeight; with no children it is minHeight.
    val height = (placed + listOfNotNull(extraPlaced)).maxOfOrNull { it.height }?.coerceAtLeast(constraints.minHeight)
      ?: constraints.minHeight
    return layout(width, height) {
      fun Placeable.at(x: Int) = place(x, (height - this.height) / 2)
      when (placement) {
        RowPlacement.START, RowPlacement.FILL -> {
          var x = 0
          (placed + listOfNotNull(extraPlaced)).forEach { it.at(x); x += it.width + spacing }
        }
        RowPlacement.END -> {
          // The overflow button comes first here, so it sits leftmost in the packed group.
          var x = width - contentWidth
          (listOfNotNull(extraPlaced) + placed).forEach { it.at(x); x += it.width + spacing }
        }
        RowPlacement.SPLIT -> {
          placed.firstOrNull()?.at(0)
          // The remaining buttons are placed right to left from the right edge, with the overflow
          // button rightmost.
          var x = width
          (placed.drop(1) + listOfNotNull(extraPlaced)).asReversed().forEach { x -= it.width; it.at(x); x -= spacing }
        }
      }
    }
  }

  /**
   * Every button counts as visible, and the overflow button is neither measured nor placed; each
   * button takes the bounded width, or else the widest natural width.
   */
  private fun MeasureScope.stack(buttons: List<Measurable>, constraints: Constraints): MeasureResult {
    state.visibleButtonsCount = buttons.size
    val width = if (constraints.hasBoundedWidth) constraints.maxWidth
    else buttons.maxOfOrNull { it.maxIntrinsicWidth(Constraints.Infinity) } ?: 0
    val placed = buttons.map { it.measure(Constraints.fixedWidth(width)) }
    val height = placed.sumOf { it.height } + spacing * (placed.size - 1).coerceAtLeast(0)
    return layout(width, height) {
      var y = 0
      placed.forEach { it.place(0, y); y += it.height + spacing }
    }
  }
}
