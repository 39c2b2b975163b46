/*
 * Draws the divider preview held in lambda_1 once for each preview color mode, as a Compose
 * function of a Composer and its change flags. Each call either skips its group or runs
 * PreviewColorModes inside a trace section that opens only while tracing is on.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.squareup.ui.market.preview.PreviewColorModes
import kotlin.jvm.internal.Lambda

/** Shows lambda 1 in each preview color mode. */
@Suppress("unused")
internal object ComposableSingletons_MarketDividerKt_6 : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, changed: Int) {
    // The group is skipped only when the masked change flags equal 2 and the composer also reports
    // skipping; otherwise the body runs again.
    if ((changed and 0xb) == 2 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      if (isTraceInProgress()) {
        traceEventStart(717711647, changed, -1,
            "com.squareup.ui.market.components.ComposableSingletons${'$'}MarketDividerKt.lambda-2.<anonymous> (MarketDivider.kt:73)")
      }
      PreviewColorModes(content = ComposableSingletons_MarketDividerKt.lambda_1, composer = composer, changed = 48, i = 1)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  }
}
