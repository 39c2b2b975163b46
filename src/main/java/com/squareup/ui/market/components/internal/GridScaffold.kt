/*
 * Lays out composable children in a grid of the given rows and columns by passing them to a
 * Compose Layout that uses GridScaffoldMeasurePolicy. The divider size is converted from dp to
 * pixels with the current density. The policy is remembered, so it is rebuilt only when rows,
 * columns or that pixel size change. Content runs with GridScaffoldScope as its receiver. The
 * previews place each child with Modifier.cell by row and column, including a spanning cell and a
 * mostly empty grid.
 */
package com.squareup.ui.market.components.internal

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpSize
import com.squareup.ui.market.preview.PreviewMarketThemes

private const val CHILDREN_EXPECTED_TO_HAVE_CELL_DATA =
  "Children nodes are expected to be decorated with Modifier.cell(...)."

@Composable fun GridScaffold(
  rows: Int,
  columns: Int,
  modifier: Modifier = Modifier,
  dividerSize: DpSize = DpSize.Zero,
  content: @Composable GridScaffoldScope.() -> Unit,
) {
  val dividerSizePx = with(LocalDensity.current) {
    dividerSize.toSize()
  }
  // Keying on the pixel size rather than the dp value also rebuilds the policy when the density
  // changes.
  val measurePolicy = remember(rows, columns, dividerSizePx) {
    GridScaffoldMeasurePolicy(rows, columns, dividerSizePx)
  }

  Layout(
    content = { GridScaffoldScope.content() },
    modifier = modifier,
    measurePolicy = measurePolicy
  )
}

@Preview @Composable fun PreviewGridScaffold() = PreviewMarketThemes {
  Column(Modifier.padding(XXL)) {
    GridScaffold(
      rows = 2,
      columns = 2,
      dividerSize = DpSize(width = xxsDimen(), height = xxsDimen())
    ) {
      Box(Modifier.size(XXXXL).cell(row = 0, column = 0))
      Box(Modifier.size(XXXXL).cell(row = 0, column = 1))
      Box(Modifier.size(XXXXL).cell(row = 1, column = 0))
      Box(Modifier.size(XXXXL).cell(row = 1, column = 1))
    }
  }
}

@Preview @Composable fun SpansPreview() = PreviewMarketThemes {
  Column(Modifier.padding(XXL)) {
    GridScaffold(
      rows = 2,
      columns = 2,
      dividerSize = DpSize(width = xxsDimen(), height = xxsDimen())
    ) {
      // This cell spans both rows of column 0, so no child is given row 1, column 0.
      Box(Modifier.size(XXXXL).cell(row = 0, column = 0, rowSpan = 2))
      Box(Modifier.size(XXXXL).cell(row = 0, column = 1))
      Box(Modifier.size(XXXXL).cell(row = 1, column = 1))
    }
  }
}

@Preview @Composable fun MaxSizePreview() = PreviewMarketThemes {
  Column(Modifier.padding(XL)) {
    GridScaffold(
      rows = 2,
      columns = 2,
      dividerSize = DpSize(width = xxsDimen(), height = xxsDimen())
    ) {
      // Only one of the four cells has a child, and the other three stay empty.
      Box(Modifier.size(XXXXL).cell(row = 0, column = 1))
    }
  }
}
