/*
 * Builds a composable that renders MarketSelectableDropdownContent with a fixed label, nine option
 * labels and no selections, and hands the drawing of each row to the row builder from
 * MarketDropdownContentLambda8.
 */
package com.squareup.ui.market.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.squareup.ui.market.core.components.properties.SelectField
import com.squareup.ui.market.text.TextValue
import kotlinx.collections.immutable.persistentSetOf
import kotlinx.collections.immutable.toImmutableList

internal object MarketDropdownContentLambda9 {
  val lambda: @Composable () -> Unit
    @Composable get() {
      return {
        val label = TextValue("Label")
        // The range 1..9 is inclusive, so this gives nine labels, "Option 1" through "Option 9".
        val options = (1..9).map { TextValue("Option ${it}") }.toImmutableList()
        // The set is empty, so no option starts selected.
        val selectedOptions = persistentSetOf<TextValue>()
        MarketSelectableDropdownContent(
          label = label,
          options = options,
          selectedOptions = selectedOptions,
          variant = SelectField.Variant.SingleSelect,
          contentPadding = PaddingValues(16.0.dp, 4.0.dp),
          onCancel = MarketDropdownContentLambda9Click,
          content = MarketDropdownContentLambda8.lambda
        )
      }
    }
}

/**
 * This is the handler passed as onCancel, and calling it does nothing.
 */
private val MarketDropdownContentLambda9Click: Function0<Unit> = {}
