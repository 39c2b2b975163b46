package com.squareup.ui.market.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.graphics.toComposeColor
import com.squareup.ui.market.theme.marketStylesheet
import kotlinx.collections.immutable.ImmutableList

/** A menu of items, one under the other, on the theme's surface. */
@Composable
public fun MarketDropdownMenu(
  modifier: Modifier = Modifier,
  content: @Composable () -> Unit,
) {
  val colors = MarketContext.marketStylesheet.colors
  Column(
    modifier
      .width(280.dp)
      .background(colors.surface5.toComposeColor(), RoundedCornerShape(8.dp))
      .padding(vertical = 8.dp)
  ) { content() }
}

/** One item of a [MarketDropdownMenu]: [text]; a tap calls [onClick] while [enabled]. */
@Composable
public fun MarketDropdownMenuItem(text: String, onClick: () -> Unit, enabled: Boolean = true) {
  MarketLabel(
    text = text,
    modifier = Modifier
      .fillMaxWidth()
      .clickable(enabled = enabled, role = Role.Button, onClick = onClick)
      .padding(horizontal = 16.dp, vertical = 12.dp)
  )
}

/**
 * The overflow menu of a button group: the buttons past the [visibleButtonsCount] that show in the
 * row. A tap on one closes the menu (this handler) and then does the button's action.
 */
@Composable
internal fun (() -> Unit).overflowMenuContent(
  visibleButtonsCount: Int,
  buttons: ImmutableList<MarketButtonGroup.ButtonData>,
) {
  val dismissHandler = this
  for (position in visibleButtonsCount until buttons.size) {
    val button = buttons[position]
    MarketDropdownMenuItem(
      text = button.text(),
      onClick = {
        dismissHandler()
        button.onClick()
      },
      enabled = button.enabled,
    )
  }
}
