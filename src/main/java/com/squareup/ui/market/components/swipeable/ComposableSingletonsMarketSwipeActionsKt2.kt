/*
 * Renders MarketSwipeActions around lambda1, with state from rememberMarketSwipeActionsState and
 * startActions grouping two text actions, "Delete" then "Edit".
 */
package com.squareup.ui.market.components.swipeable

import androidx.compose.runtime.Composable
import com.squareup.ui.market.text.TextValue

internal val lambda2: @Composable () -> Unit = {
    MarketSwipeActions(state = rememberMarketSwipeActionsState(), content = lambda1, startActions = MarketSwipeActions.ActionGroup(
        MarketSwipeActions.Action.Text(
            TextValue("Delete")
        ) { },
        MarketSwipeActions.Action.Text(TextValue("Edit")) { }
    )
    )
}
