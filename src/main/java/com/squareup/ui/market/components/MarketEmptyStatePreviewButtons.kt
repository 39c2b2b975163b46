/*
 * Adds the two sample buttons shared by the empty state previews to a button group scope.
 */
package com.squareup.ui.market.components

import com.squareup.ui.market.components.MarketButtonGroup.ButtonVariant

/**
 * run makes the scope the receiver, so button is called directly; Secondary is added before
 * Primary.
 */
internal fun MarketEmptyStatePreviewButtons(scope: MarketButtonGroupScope) = scope.run {
  button(
      text = "Button",
      onClick = { },
      variant = ButtonVariant.Secondary
  )
  button(
      text = "Button",
      onClick = { },
      variant = ButtonVariant.Primary
  )
}
