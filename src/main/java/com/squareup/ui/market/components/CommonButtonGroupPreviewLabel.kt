package com.squareup.ui.market.components

import androidx.compose.runtime.Composable

/**
 * Label of the button at [index] in the common button group preview.
 */
internal fun commonButtonGroupPreviewLabel(
  index: Int
): @Composable () -> String = {
  "Button $index"
}
