/*
 * Builds five tracker steps labelled "Step 1" to "Step 5" and renders them in a horizontal tracker
 * with the check variant, the small size and 16dp of horizontal padding.
 */
package com.squareup.ui.market.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.squareup.ui.market.core.theme.styles.TrackerVariantSize
import com.squareup.ui.market.text.TextValue
import kotlinx.collections.immutable.persistentListOf

internal val MarketHorizontalTrackerLambda1: @Composable () -> Unit = {
    val labels = persistentListOf(
        TextValue("Step 1"),
        TextValue("Step 2"),
        TextValue("Step 3"),
        TextValue("Step 4"),
        TextValue("Step 5")
    )
    // Map each label to a step, collecting into a persistent list.
    val builder = persistentListOf<TrackerStep>().builder()
    for (label in labels) {
        // Each step gets its label and null, so the five labels become five steps in the same
        // order.
        builder.add(TrackerStep(label, null))
    }
    val steps = builder.build()
    MarketHorizontalTracker(
        3, steps,
        TrackerVariant.Check, TrackerVariantSize.Small, true, false, false, Modifier.padding(horizontal = 16.dp)
    )
}
