/*
 * Keeps three composable lambdas that show PairReaderSheet with its integer first argument set to
 * 0, 1 and 2 in turn. The settings sheet fills that same argument from pairingState. Each lambda
 * passes a no-op callback and skips its body when the changed mask reports no change and the
 * composer is skipping. Each adds trace events only while a trace is running.
 */
package com.squareup.sdk.mobilepayments.marketui.composable.settings

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

// Composable calls pass the composer and the Compose "changed" and "default" bit masks explicitly.
object `ComposableSingletons$PairReaderSheetKt` {
  internal val lambda_1: (Composer, Int) -> Unit = composableLambdaInstance(
    -1103436841, false,
    { composer: Composer, changed: Int ->
      if ((changed and 0xb) == 2 && composer.skipping) {
        composer.skipToGroupEnd()
      } else {
        if (isTraceInProgress()) {
          traceEventStart(-1103436841, changed, -1,
            "com.squareup.sdk.mobilepayments.marketui.composable.settings.ComposableSingletons\$PairReaderSheetKt.lambda-1.<anonymous> (PairReaderSheet.kt:146)")
        }
        // State value 0 with an empty description; the empty lambda makes the sheet's callback do
        // nothing.
        PairReaderSheet(0, "", { },
          null, null, composer, 438, 24)
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      }
    }
  ) as (Composer, Int) -> Unit

  internal val lambda_2: (Composer, Int) -> Unit = composableLambdaInstance(
    -1769118032, false,
    { composer: Composer, changed: Int ->
      if ((changed and 0xb) == 2 && composer.skipping) {
        composer.skipToGroupEnd()
      } else {
        if (isTraceInProgress()) {
          traceEventStart(-1769118032, changed, -1,
            "com.squareup.sdk.mobilepayments.marketui.composable.settings.ComposableSingletons\$PairReaderSheetKt.lambda-2.<anonymous> (PairReaderSheet.kt:162)")
        }
        // This differs from lambda_1 only in the state value.
        PairReaderSheet(1, "", { },
          null, null, composer, 438, 24)
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      }
    }
  ) as (Composer, Int) -> Unit

  internal val lambda_3: (Composer, Int) -> Unit = composableLambdaInstance(
    2052342519, false,
    { composer: Composer, changed: Int ->
      if ((changed and 0xb) == 2 && composer.skipping) {
        composer.skipToGroupEnd()
      } else {
        if (isTraceInProgress()) {
          traceEventStart(2052342519, changed, -1,
            "com.squareup.sdk.mobilepayments.marketui.composable.settings.ComposableSingletons\$PairReaderSheetKt.lambda-3.<anonymous> (PairReaderSheet.kt:178)")
        }
        // Only the state-2 variant supplies a description, the text "Failed to Pair"; the other
        // two pass an empty string.
        PairReaderSheet(2, "Failed to Pair",
          { }, null, null, composer, 438, 24)
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      }
    }
  ) as (Composer, Int) -> Unit
}
