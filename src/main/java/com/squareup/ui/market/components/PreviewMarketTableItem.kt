/*
 * Renders one Person as a table data row showing name, email, then phone number, adding secondary
 * text only at certain row indices so one preview shows several row variants.
 */
package com.squareup.ui.market.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.squareup.ui.market.text.TextValue

@Composable
internal fun LazyItemScope.previewMarketTableItem(
  items: List<Person>,
  index: Int,
  scope: MarketTableScope,
  columns: List<String>,
) {
  val person = items[index]
  scope.DataRow { i, modifier ->
    val alignment = if (i == columns.lastIndex) CellAlignment.END else CellAlignment.START
    val secondaryText = when (i) {
      // Rows 2, 3, 6 and 7 get secondary text under the name and email cells.
      0 -> ifTrue(index in 2..3 || index in 6..7) { person.nameAction }
      1 -> ifTrue(index in 2..3 || index in 6..7) { person.emailAction }
      else -> null
    }
    val trailingSecondaryText = when {
      // Trailing text appears only in the email cell, at rows 6, 7, 10 and 11, so rows 6 and 7
      // carry both kinds.
      i == 1 -> ifTrue(index in 6..7 || index in 10..11) { person.phoneAction }
      else -> null
    }
    TextCell(
      text = TextValue(
        when (i) {
          // Any column index above 1 falls to the phone number.
          0 -> person.name
          1 -> person.email
          else -> person.phoneNumber
        }
      ),
      modifier = modifier,
      alignment = alignment,
      secondaryText = secondaryText?.let { TextValue(it) },
      trailingSecondaryText = trailingSecondaryText?.let { TextValue(it) },
    )
  }
}
