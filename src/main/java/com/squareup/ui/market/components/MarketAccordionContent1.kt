/*
 * Renders one expanded accordion through a composable object that callers invoke like a function
 * with no arguments.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import com.squareup.ui.market.text.TextValue

internal object MarketAccordionContent1 : @Composable () -> Unit {
  @Composable override operator fun invoke() {
    // The title and the text side accessory share one sentence, and the third argument is a lambda
    // that does nothing.
    MarketAccordion(
        TextValue("Lorem ipsum dolor sit amet, consectetur adipiscing elit. Etiam facilisis"),
        Accordion.State.Expanded,
        {},
        sideAccessory =
            Accordion.Text(
                TextValue("Lorem ipsum dolor sit amet, consectetur adipiscing elit. Etiam facilisis")
                )
    )
  }
}
