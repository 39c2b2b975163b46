/*
 * Draws the divider preview held in lambda_3 once for each preview color mode, as a Compose
 * function of a Composer and its change flags. Each call either skips its group or runs
 * PreviewColorModes inside an optional trace section.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.squareup.ui.market.preview.PreviewColorModes
import kotlin.jvm.internal.Lambda

/** Shows lambda 3 in each preview color mode. */
@Suppress("unused")
internal object ComposableSingletons_MarketDividerKt_8 : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, changed: Int) {
    if ((changed and 0xb) == 2 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      if (isTraceInProgress()) {
        traceEventStart(158261417, changed, -1,
            "com.squareup.ui.market.components.ComposableSingletons${'$'}MarketDividerKt.lambda-4.<anonymous> (MarketDivider.kt:83)")
      }
      // Only the content lambda passed in is drawn here; PreviewColorModes, not this object,
      // controls how it is repeated across the modes.
      PreviewColorModes(content = ComposableSingletons_MarketDividerKt.lambda_3, composer = composer, changed = 48, i = 1)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  }
}
