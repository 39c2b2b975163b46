package com.squareup.ui.market.components

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import com.squareup.ui.market.core.theme.styles.MarketTextLinkStyle

/** A text that acts as a link: tapping it calls [onClick], unless it is disabled. */
@Composable
public fun MarketTextLink(
  text: String,
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
  enabled: Boolean = true,
  style: MarketTextLinkStyle,
) {
  MarketLabel(
    text = text,
    modifier = modifier.clickable(enabled = enabled, role = Role.Button, onClick = onClick),
    style = if (enabled) style.enabledStyle else style.disabledStyle,
  )
}
