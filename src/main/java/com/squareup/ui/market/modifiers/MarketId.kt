package com.squareup.ui.market.modifiers

import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

/** Tags a component's node with its id (a `components.core` id), so it can be found by it. */
public fun Modifier.marketId(id: Any): Modifier = testTag(id.toString())
