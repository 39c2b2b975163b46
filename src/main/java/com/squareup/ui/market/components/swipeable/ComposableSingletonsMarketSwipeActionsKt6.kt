/*
 * Renders MarketSwipeActions around lambda5, with state from rememberMarketSwipeActionsState. Its
 * two text actions, "Delete" then "Edit", are passed as endActions rather than startActions.
 */
package com.squareup.ui.market.components.swipeable

import androidx.compose.runtime.Composable
import com.squareup.ui.market.text.TextValue

internal val lambda6: @Composable () -> Unit = {
    MarketSwipeActions(state = rememberMarketSwipeActionsState(), content = lambda5,
        endActions = MarketSwipeActions.ActionGroup(
            MarketSwipeActions.Action.Text(
                TextValue("Delete")
            ) { },
            MarketSwipeActions.Action.Text(TextValue("Edit")) { }
        )
    )
}
