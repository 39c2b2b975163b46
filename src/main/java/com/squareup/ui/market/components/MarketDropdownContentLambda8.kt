/*
 * Supplies a composable row builder that takes an option index and label and emits one unchecked
 * single-select Item showing that label's text.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import com.squareup.ui.market.core.components.properties.SelectField
import com.squareup.ui.market.text.TextValue

internal object MarketDropdownContentLambda8 {
  val lambda: @Composable MarketDropdownMenuScope.(Int, TextValue) -> Unit
    @Composable get() {
      val action = MarketDropdownContentLambda8Click
      // The index argument is ignored, and every row shares the same click handler, which does
      // nothing.
      return { _, option ->
        Item(
          text = option.value.text,
          onClick = action,
          checked = false,
          dropdownVariant = SelectField.Variant.SingleSelect
        )
      }
    }
}

private val MarketDropdownContentLambda8Click: Function0<Unit> = {}
