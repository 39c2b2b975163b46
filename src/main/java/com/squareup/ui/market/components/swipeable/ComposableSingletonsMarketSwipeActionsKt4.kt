/*
 * Renders MarketSwipeActions around lambda3, with state from rememberMarketSwipeActionsState and
 * startActions grouping two icon actions. Their painters come from lambda4Trashcan and
 * lambda4Edit, with the descriptions "Trashcan" and "Edit".
 */
package com.squareup.ui.market.components.swipeable

import androidx.compose.runtime.Composable

internal val lambda4: @Composable () -> Unit = {
    MarketSwipeActions(
        state = rememberMarketSwipeActionsState(),
        content = lambda3,
        startActions = MarketSwipeActions.ActionGroup(
            MarketSwipeActions.Action.Icon(
                icon = lambda4Trashcan,
                contentDescription = "Trashcan"
            ) { },
            MarketSwipeActions.Action.Icon(
                icon = lambda4Edit,
                contentDescription = "Edit"
            ) { }
        )
    )
}
