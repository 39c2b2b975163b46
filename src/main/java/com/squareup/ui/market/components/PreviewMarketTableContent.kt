/*
 * Fills a MarketTableScope with sample data: a header row labelled from columns, then a lazily
 * scrolled column where previewMarketTableItem turns each Person into a data row.
 */
package com.squareup.ui.market.components

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import com.squareup.ui.market.text.TextValue

@Composable
internal fun MarketTableScope.previewMarketTableContent(
  columns: List<String>,
  items: List<Person>,
) {
  HeaderRow { i, modifier ->
    // The last column is aligned to the end, all others to the start.
    val alignment = if (i == columns.lastIndex) CellAlignment.END else CellAlignment.START
    Cell(TextValue(columns[i]), modifier, alignment)
  }

  LazyColumn {
    // The whole list and index are passed on so each row can vary its secondary text by position.
    itemsIndexed(items) { index, _ ->
      previewMarketTableItem(items, index, this@previewMarketTableContent, columns)
    }
  }
}
