package com.squareup.ui.market.core.theme.styles

import com.squareup.ui.market.core.graphics.MarketColor
import com.squareup.ui.market.core.graphics.MarketStateColors
import com.squareup.ui.model.resources.DimenModel
import com.squareup.ui.model.resources.FourDimenModel

/**
 * Style of paging tabs: each tab, the divider under the row, the selection indicator on it, the
 * row's spacing, the gradients that fade tabs scrolled past an edge, and how much of the tab next
 * to the selected one is kept in view.
 */
public data class MarketPagingTabsStyle(
  val tabStyle: MarketTabStyle,
  val dividerStyle: MarketPagingTabsDividerStyle,
  val indicatorStyle: MarketPagingTabsIndicatorStyle,
  val rowStyle: MarketPagingTabsRowStyle,
  val overflowGradientWidth: DimenModel,
  val gradientColor: MarketColor,
  val selectionOffset: DimenModel,
)

/** One tab: its label, coloured by state (selected, pressed, disabled), inside [padding]. */
public data class MarketTabStyle(
  val labelStyle: MarketLabelStyle,
  val textColor: MarketStateColors,
  val padding: FourDimenModel,
)

/** The line under the tab row. */
public data class MarketPagingTabsDividerStyle(
  val color: MarketColor,
  val cornerRadius: DimenModel,
)

/** The bar under the selected tab, and how long it takes to move to another tab. */
public data class MarketPagingTabsIndicatorStyle(
  val height: DimenModel,
  val color: MarketStateColors,
  val cornerRadius: DimenModel,
  val animationDurationMs: Int,
)

/** Space above and below the tabs, and between two tabs. */
public data class MarketPagingTabsRowStyle(
  val topPadding: DimenModel,
  val bottomPadding: DimenModel,
  val horizontalSpacing: DimenModel,
)
