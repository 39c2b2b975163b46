/*
 * Draws one extra-small MarketDivider for previews, as a Compose function of a Composer and its
 * change flags. Each call either skips its group, or builds a divider style from the current
 * Market stylesheet with Divider.Size.EXTRA_SMALL. It then passes that style and a fixed 100 dp
 * width to MarketDivider, inside an optional trace section.
 */
package com.squareup.ui.market.components

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.squareup.ui.market.core.components.properties.Divider
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.theme.marketStylesheet
import kotlin.jvm.internal.Lambda

/** Previews for MarketDivider XS */
@Suppress("unused")
internal object ComposableSingletons_MarketDividerKt_7 : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, changed: Int) {
    if ((changed and 0xb) == 2 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      if (isTraceInProgress()) {
        traceEventStart(93439378, changed, -1,
            "com.squareup.ui.market.components.ComposableSingletons${'$'}MarketDividerKt.lambda-3.<anonymous> (MarketDivider.kt:84)")
      }
      // The stylesheet is read through the composer on every pass that is not skipped, so the
      // style follows whatever MarketContext provides at that point.
      MarketDivider(
        modifier = Modifier.width(100.dp),
        style = dividerStyle(MarketContext.marketStylesheet(composer, 8), Divider.Size.EXTRA_SMALL),
        composer = composer,
        changed = 6
      )
      // Closes the trace section opened above; both calls are guarded by the same check.
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  }
}
