/*
 * Places children on a grid of equal-width columns. Each child carries a GridCell as parent data,
 * set through the scope's cell modifier, and the measure policy reads it back to size and centre
 * each child in its span. Column width comes from the incoming max width or, when that is
 * unbounded, from the widest child per column it spans. Row heights come from single-row children
 * only. Children whose start lies outside the grid's rows or columns are measured but not placed.
 */
package com.squareup.ui.market.components.internal

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.ParentDataModifier
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

/** Where a child of a [GridScaffold] goes: its first row and column and how many each it spans. */
@Immutable
internal data class GridCell(val row: Int, val column: Int, val rowSpan: Int, val columnSpan: Int) :
  ParentDataModifier {
  /**
   * Returns itself and discards any parent data set before it, so the measure policy finds the
   * GridCell directly.
   */
  override fun Density.modifyParentData(parentData: Any?): Any = this@GridCell
}

/** What the content of a [GridScaffold] can do: place each child in a cell. */
public object GridScaffoldScope {
  public fun Modifier.cell(row: Int, column: Int, rowSpan: Int = 1, columnSpan: Int = 1): Modifier {
    // Only the spans are checked here; row and column are not, and the measure policy skips
    // children whose start lies outside the grid.
    require(rowSpan >= 1 && columnSpan >= 1) { "Spans must be at least 1" }
    return then(GridCell(row, column, rowSpan, columnSpan))
  }

  public fun cell(modifier: Modifier, row: Int, column: Int): Modifier = modifier.cell(row, column)
}

/**
 * Lays children out on [rows] x [columns] equal cells (the width shared out, each row as tall as
 * its tallest child), with [dividerSize] between cells; each child is centred in its cell(s).
 */
internal class GridScaffoldMeasurePolicy(
  private val rows: Int,
  private val columns: Int,
  private val dividerSize: Size,
) : MeasurePolicy {
  override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
    val cells = measurables.map {
      requireNotNull(it.parentData as? GridCell) { "Children nodes are expected to be decorated with Modifier.cell(...)." }
    }
    val dividerWidth = dividerSize.width.roundToInt()
    val dividerHeight = dividerSize.height.roundToInt()
    val gaps = dividerWidth * (columns - 1)
    // Example: maxWidth 310, 3 columns and divider width 5 give gaps 10 and cellWidth (310-10)/3 =
    // 100, so a child spanning 2 columns gets 2*100+5 = 205.
    val cellWidth = if (constraints.hasBoundedWidth) {
      ((constraints.maxWidth - gaps) / columns).coerceAtLeast(0)
    } else {
      // When the width is unbounded, each child's max intrinsic width is divided by its column
      // span, and the largest result becomes the shared cell width; with no children it is 0.
      cells.indices.maxOfOrNull { i ->
        measurables[i].maxIntrinsicWidth(Constraints.Infinity) / cells[i].columnSpan
      } ?: 0
    }
    fun spanWidth(cell: GridCell) = cellWidth * cell.columnSpan + dividerWidth * (cell.columnSpan - 1)
    val placeables = measurables.mapIndexed { i, measurable ->
      measurable.measure(Constraints(maxWidth = spanWidth(cells[i])))
    }
    val rowHeights = IntArray(rows)
    placeables.forEachIndexed { i, placeable ->
      val cell = cells[i]
      // Multi-row children don't stretch rows, so a row holding only such children stays 0 tall.
      if (cell.rowSpan == 1 && cell.row in 0 until rows) {
        rowHeights[cell.row] = maxOf(rowHeights[cell.row], placeable.height)
      }
    }
    val rowTops = IntArray(rows)
    for (row in 1 until rows) rowTops[row] = rowTops[row - 1] + rowHeights[row - 1] + dividerHeight
    val width = (cellWidth * columns + gaps).coerceIn(constraints.minWidth, constraints.maxWidth)
    val height = (rowHeights.sum() + dividerHeight * (rows - 1).coerceAtLeast(0))
      .coerceIn(constraints.minHeight, constraints.maxHeight)
    return layout(width, height) {
      placeables.forEachIndexed { i, placeable ->
        val cell = cells[i]
        if (cell.row !in 0 until rows || cell.column !in 0 until columns) return@forEachIndexed
        // A span past the last row is clipped to it; spanHeight covers the spanned rows plus the
        // dividers between them.
        val lastRow = (cell.row + cell.rowSpan - 1).coerceAtMost(rows - 1)
        val spanHeight = rowTops[lastRow] + rowHeights[lastRow] - rowTops[cell.row]
        val x = cell.column * (cellWidth + dividerWidth) + (spanWidth(cell) - placeable.width) / 2
        val y = rowTops[cell.row] + (spanHeight - placeable.height) / 2
        placeable.placeRelative(x, y)
      }
    }
  }
}

/** The preview spacing steps. */
internal val XL: Dp = 24.dp
internal val XXL: Dp = 32.dp
internal val XXXXL: Dp = 64.dp

/** The thinnest divider. */
@Composable
internal fun xxsDimen(): Dp = 1.dp
