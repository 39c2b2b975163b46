package com.squareup.ui.market.components

import androidx.compose.foundation.background
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.graphics.toComposeColor
import com.squareup.ui.market.theme.marketStylesheet
import kotlinx.collections.immutable.ImmutableList

/** A menu of [MarketDropdownMenuScope.Item]s, one under the other, on the theme's surface; it scrolls when cut short. */
@Composable
public fun MarketDropdownMenu(
  modifier: Modifier = Modifier,
  content: @Composable MarketDropdownMenuScope.() -> Unit,
) {
  val colors = MarketContext.marketStylesheet.colors
  Column(
    modifier
      .width(280.dp)
      .background(colors.surface5.toComposeColor(), RoundedCornerShape(8.dp))
      .verticalScroll(rememberScrollState())
      .padding(vertical = 8.dp)
  ) { MarketDropdownMenuScope.content() }
}

/**
 * The overflow menu of a button group: the buttons past the [visibleButtonsCount] that show in the
 * row ([overflowMenuItems]). A tap on one closes the menu (this handler) and then does the button's action.
 */
@Composable
internal fun (() -> Unit).overflowMenuContent(
  visibleButtonsCount: Int,
  buttons: ImmutableList<MarketButtonGroup.ButtonData>,
) {
  overflowMenuItems(visibleButtonsCount, buttons, this).invoke(MarketDropdownMenuScope)
}
