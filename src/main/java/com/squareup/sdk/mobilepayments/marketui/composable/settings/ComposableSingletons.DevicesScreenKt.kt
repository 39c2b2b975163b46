/*
 * Keeps three composable lambdas that show DevicesScreen with preset inputs. One passes readers
 * from readersForPreview in the FailedToConnect state; the other two pass an empty list and differ
 * only in the boolean second argument. Each skips its body when the changed mask reports no change
 * and the composer is skipping. Each adds trace events only while a trace is running.
 */
package com.squareup.sdk.mobilepayments.marketui.composable.settings

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.squareup.sdk.mobilepayments.cardreader.ReaderInfo

// Composable calls pass the composer and the Compose "changed" and "default" bit masks explicitly.
object `ComposableSingletons$DevicesScreenKt` {
  internal val lambda_1: (Composer, Int) -> Unit = composableLambdaInstance(
    -1220934601, false,
    { composer: Composer, changed: Int ->
      if ((changed and 0xb) == 2 && composer.skipping) {
        composer.skipToGroupEnd()
      } else {
        if (isTraceInProgress()) {
          traceEventStart(-1220934601, changed, -1,
            "com.squareup.sdk.mobilepayments.marketui.composable.settings.ComposableSingletons\$DevicesScreenKt.lambda-1.<anonymous> (DevicesScreen.kt:200)")
        }
        // readersForPreview is called again each time this body runs instead of being skipped, so
        // the list is rebuilt on every recomposition that gets here.
        DevicesScreen(readersForPreview(state =
          ReaderInfo.State.FailedToConnect(null)), true, null, null, null,
          composer, 56, 28)
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      }
    }
  ) as (Composer, Int) -> Unit

  internal val lambda_2: (Composer, Int) -> Unit = composableLambdaInstance(
    1685850771, false,
    { composer: Composer, changed: Int ->
      if ((changed and 0xb) == 2 && composer.skipping) {
        composer.skipToGroupEnd()
      } else {
        if (isTraceInProgress()) {
          traceEventStart(1685850771, changed, -1,
            "com.squareup.sdk.mobilepayments.marketui.composable.settings.ComposableSingletons\$DevicesScreenKt.lambda-2.<anonymous> (DevicesScreen.kt:217)")
        }
        // An empty reader list with the flag set to true; only the flag differs from lambda_3.
        DevicesScreen(emptyList(), true, null, null, null, composer, 54, 28)
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      }
    }
  ) as (Composer, Int) -> Unit

  internal val lambda_3: (Composer, Int) -> Unit = composableLambdaInstance(
    1540767221, false,
    { composer: Composer, changed: Int ->
      if ((changed and 0xb) == 2 && composer.skipping) {
        composer.skipToGroupEnd()
      } else {
        if (isTraceInProgress()) {
          traceEventStart(1540767221, changed, -1,
            "com.squareup.sdk.mobilepayments.marketui.composable.settings.ComposableSingletons\$DevicesScreenKt.lambda-3.<anonymous> (DevicesScreen.kt:229)")
        }
        // The same empty list with the flag set to false, so the two lambdas together cover both
        // flag values for an empty list.
        DevicesScreen(emptyList(), false, null, null, null, composer, 54, 28)
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      }
    }
  ) as (Composer, Int) -> Unit
}
