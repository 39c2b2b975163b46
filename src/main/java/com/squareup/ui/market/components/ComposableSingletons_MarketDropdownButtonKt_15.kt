/*
 * Draws a closed MarketDropdownButton with the destructive variant for previews, as a Compose
 * function of a Composer and its change flags. Each call either skips its group, or builds the
 * style from the current Market stylesheet with Button.Variant.DESTRUCTIVE. It then renders the
 * button with fixed text, zero paddings, no end group or menu divider and previewDropdownContent,
 * inside an optional trace section.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.squareup.ui.market.core.components.properties.Button
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.theme.marketStylesheet
import kotlin.jvm.internal.Lambda

/**
 * Destructive variant button
 *   - closed
 */
@Suppress("unused")
internal object ComposableSingletons_MarketDropdownButtonKt_15 : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, changed: Int) {
    if ((changed and 0xb) == 2 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      if (isTraceInProgress()) {
        traceEventStart(765911089, changed, -1,
            "com.squareup.ui.market.components.ComposableSingletons${'$'}MarketDropdownButtonKt.lambda-22.<anonymous> (MarketDropdownButton.kt:564)")
      }
      // Only variant is named in buttonStyle, so rank takes its default value, as in the
      // normal-variant preview; set both arguments here if a destructive preview at another rank
      // is wanted.
      MarketDropdownButton(
        text = "Button",
        dropdownState = MarketDropdownButton.DropdownState.Closed,
        onClick = ComposableSingletons_MarketDropdownButtonKt_15_1,
        onDropdownButtonClick = ComposableSingletons_MarketDropdownButtonKt_15_2,
        endGroup = null,
        menuDivider = null,
        showDropdownMenuLeftDivider = false,
        buttonHorizontalPadding = 0,
        singeLineTextPadding = 0,
        style = buttonStyle(MarketContext.marketStylesheet(composer, 8), variant = Button.Variant.DESTRUCTIVE),
        dropdownContent = previewDropdownContent,
        composer = composer,
        changed = 3510,
        i1 = 6,
        i2 = 496
      )
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  }
}
