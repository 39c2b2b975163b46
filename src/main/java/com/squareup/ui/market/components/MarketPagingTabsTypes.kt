/*
 * Holds the types a paging tab row works with. TabsState keeps the selected index in snapshot
 * state, and its Saver stores only that Int and rebuilds a state from it. MarketPage pairs a tab's
 * text with its page content. The pagingTabsStyle extension builds the default style from the
 * stylesheet's typography and colours, and takes the overflow gradient colour from the colour
 * mode: a black colour in dark mode, white otherwise.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.setValue
import com.squareup.ui.market.core.graphics.MarketColor
import com.squareup.ui.market.core.graphics.MarketStateColors
import com.squareup.ui.market.core.theme.MarketStylesheet
import com.squareup.ui.market.core.theme.styles.MarketLabelStyle
import com.squareup.ui.market.core.theme.styles.MarketPagingTabsDividerStyle
import com.squareup.ui.market.core.theme.styles.MarketPagingTabsIndicatorStyle
import com.squareup.ui.market.core.theme.styles.MarketPagingTabsRowStyle
import com.squareup.ui.market.core.theme.styles.MarketPagingTabsStyle
import com.squareup.ui.market.core.theme.styles.MarketTabStyle
import com.squareup.ui.market.text.TextValue
import com.squareup.ui.model.resources.FourDimenModel
import com.squareup.ui.model.resources.mdp

/** The selected tab of a tab row, kept across configuration changes by [Saver]. */
public class TabsState(initialPage: Int) {
  /**
   * Backed by mutableIntStateOf, so setting it recomposes every composable that reads it. No range
   * check is made: any Int is stored as given, even one past the page count.
   */
  public var selectedIndex: Int by mutableIntStateOf(initialPage)

  public companion object {
    // Saves only the index, and restore builds a fresh TabsState with it as the initial page. For
    // example, a saved 2 is restored as TabsState(2).
    public val Saver: Saver<TabsState, Int> = Saver(save = { it.selectedIndex }, restore = { TabsState(it) })
  }
}

/** A page of [MarketPagingTabsWithPager]: the text of its tab and what the page shows. */
public class MarketPage(
  public val tabText: TextValue,
  public val content: @Composable () -> Unit,
)

/** The paging tabs style of this stylesheet, in its colours. */
public val MarketStylesheet.pagingTabsStyle: MarketPagingTabsStyle
  get() = MarketPagingTabsStyle(
    tabStyle = MarketTabStyle(
      labelStyle = MarketLabelStyle(typographies.semibold30, colors.text10),
      textColor = MarketStateColors(rest = colors.text20, pressed = colors.text10, selected = colors.text10, disabled = colors.text30),
      padding = FourDimenModel.of(0.mdp, 12.mdp),
    ),
    dividerStyle = MarketPagingTabsDividerStyle(color = colors.divider, cornerRadius = 1.mdp),
    indicatorStyle = MarketPagingTabsIndicatorStyle(
      height = 3.mdp,
      color = MarketStateColors(rest = colors.text10, pressed = colors.text20, disabled = colors.text30),
      cornerRadius = 2.mdp,
      animationDurationMs = 250,
    ),
    rowStyle = MarketPagingTabsRowStyle(topPadding = 0.mdp, bottomPadding = 0.mdp, horizontalSpacing = 24.mdp),
    overflowGradientWidth = 32.mdp,
    gradientColor = if (colorMode == com.squareup.ui.market.designtokens.core.ColorMode.DARK) MarketColor(0xFF000000) else MarketColor.WHITE,
    selectionOffset = 32.mdp,
  )
