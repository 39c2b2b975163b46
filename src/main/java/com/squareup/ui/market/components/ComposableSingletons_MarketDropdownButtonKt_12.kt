/*
 * Supplies dropdown content of the shape MarketDropdownButton takes: padding, a callback, a
 * Composer and change flags. Unless its group is skipped, it opens an optional trace section and
 * then throws IllegalStateException, so this content can never finish composing.
 */
package com.squareup.ui.market.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.internal.Lambda

/** Dropdown content that previews never show; it fails if it is ever composed. */
@Suppress("unused")
internal object ComposableSingletons_MarketDropdownButtonKt_12 : Lambda<Unit>(4),
  Function4<PaddingValues, Function0<Unit>, Composer, Int, Unit> {
  override fun invoke(padding: PaddingValues, callback: Function0<Unit>, composer: Composer, changed: Int) {
    // The skip branch is the only way out without an exception; it needs both the masked flags to
    // equal 128 and the composer to be skipping.
    if ((changed and 0x281) == 128 && composer.skipping) {
      composer.skipToGroupEnd()
      return
    }
    if (isTraceInProgress()) {
      traceEventStart(821370943, changed, -1,
          "com.squareup.ui.market.components.ComposableSingletons${'$'}MarketDropdownButtonKt.lambda-2.<anonymous> (MarketDropdownButton.kt:259)")
    }

    throw IllegalStateException("This content won't never be shown on preview.")
  }
}
