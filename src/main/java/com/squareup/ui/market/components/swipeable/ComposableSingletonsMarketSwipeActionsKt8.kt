/*
 * Renders MarketSwipeActions around lambda7, with state from rememberMarketSwipeActionsState and
 * endActions grouping two icon actions. Their painters come from lambda8Trashcan and lambda8Edit,
 * with the descriptions "Trashcan" and "Edit".
 */
package com.squareup.ui.market.components.swipeable

import androidx.compose.runtime.Composable

internal val lambda8: @Composable () -> Unit = {
    MarketSwipeActions(
        state = rememberMarketSwipeActionsState(),
        content = lambda7,
        endActions = MarketSwipeActions.ActionGroup(
            MarketSwipeActions.Action.Icon(
                icon = lambda8Trashcan,
                contentDescription = "Trashcan"
            ) { },
            MarketSwipeActions.Action.Icon(
                icon = lambda8Edit,
                contentDescription = "Edit"
            ) { }
        )
    )
}
