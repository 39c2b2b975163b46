/*
 * Keeps one composable lambda that shows AboutScreen with three fixed strings. The lambda skips
 * its body when the changed mask reports no change and the composer is skipping. Otherwise it
 * calls AboutScreen, wrapped in trace events only while a trace is running.
 */
package com.squareup.sdk.mobilepayments.marketui.composable.settings

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

// Composable calls pass the composer and the Compose "changed" bit mask explicitly.
object `ComposableSingletons$AboutScreenKt` {
  internal val lambda_1: (Composer, Int) -> Unit = composableLambdaInstance(
    1622266167, false,
    { composer: Composer, changed: Int ->
      if ((changed and 0xb) == 2 && composer.skipping) {
        composer.skipToGroupEnd()
      } else {
        // The start and end calls share the same isTraceInProgress test, so trace events stay
        // paired.
        if (isTraceInProgress()) {
          traceEventStart(1622266167, changed, -1,
            "com.squareup.sdk.mobilepayments.marketui.composable.settings.ComposableSingletons\$AboutScreenKt.lambda-1.<anonymous> (AboutScreen.kt:92)")
        }
        AboutScreen("Primary account",
          "2.0.1", "Production", composer, 438)
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      }
    }
  ) as (Composer, Int) -> Unit
}
