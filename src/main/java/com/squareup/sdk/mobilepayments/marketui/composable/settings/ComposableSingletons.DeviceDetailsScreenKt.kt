/*
 * Keeps three composable lambdas for the device-details UI. lambda_1 renders a live
 * DeviceDetailsScreen inside MarketThemes and ignores its ViewEnvironment. lambda_2 and lambda_3
 * build a DeviceDetailsScreen from the first reader returned by readersForPreview, with no-op
 * callbacks, and differ only in the reader state they ask for. Every body pairs traceEventStart
 * with traceEventEnd under the same isTraceInProgress test.
 */
package com.squareup.sdk.mobilepayments.marketui.composable.settings

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.squareup.sdk.mobilepayments.cardreader.ReaderInfo
import com.squareup.sdk.mobilepayments.marketui.style.genericMarketTheme
import com.squareup.sdk.mobilepayments.marketui.style.settings.settingScreenMarketTheme
import com.squareup.sdk.mobilepayments.settings.MobileSettingsSdkScreen
import com.squareup.ui.market.core.theme.MarketTheme
import com.squareup.ui.market.core.theme.environment.MarketTraits
import com.squareup.ui.market.core.theme.standardMarketTheme
import com.squareup.ui.market.theme.MarketThemes
import com.squareup.workflow1.ui.ViewEnvironment

// Composable calls pass the composer and the Compose "changed" and "default" bit masks explicitly.
object `ComposableSingletons$DeviceDetailsScreenKt` {
  /**
   * This lambda has no skip check at its outer level, so each call re-runs MarketThemes; skipping
   * happens only inside the content lambda.
   */
  internal val lambda_1: (MobileSettingsSdkScreen.DeviceDetailsScreen, ViewEnvironment, Composer, Int) -> Unit =
    composableLambdaInstance(
      925829860, false,
      { screen: MobileSettingsSdkScreen.DeviceDetailsScreen, _: ViewEnvironment, composer: Composer, changed: Int ->
        if (isTraceInProgress()) {
          traceEventStart(925829860, changed, -1,
            "com.squareup.sdk.mobilepayments.marketui.composable.settings.ComposableSingletons\$DeviceDetailsScreenKt.lambda-1.<anonymous> (DeviceDetailsScreen.kt:50)")
        }
        // The themes go in the order generic, setting-screen, standard. The null, the trailing 4
        // and the mask built from the MarketTraits and MarketTheme stability flags are passed to
        // MarketThemes unchanged.
        MarketThemes(MarketTraits(), arrayOf(genericMarketTheme,
            settingScreenMarketTheme, standardMarketTheme), null,
          composableLambda(composer, 2042122714, true,
            { contentComposer: Composer, contentChanged: Int ->
              if ((contentChanged and 0xb) == 2 && contentComposer.skipping) {
                contentComposer.skipToGroupEnd()
              } else {
                if (isTraceInProgress()) {
                  traceEventStart(2042122714, contentChanged, -1,
                    "com.squareup.sdk.mobilepayments.marketui.composable.settings.ComposableSingletons\$DeviceDetailsScreenKt.lambda-1.<anonymous>.<anonymous> (DeviceDetailsScreen.kt:51)")
                }
                // The captured screen is passed through unchanged, with nulls for DeviceDetails'
                // second and third parameters.
                DeviceDetails(screen, null, null, contentComposer, 8, 6)
                if (isTraceInProgress()) {
                  traceEventEnd()
                }
              }
            }) as (Composer, Int) -> Unit,
          composer, MarketTraits.`$stable` or 0xc00 or (MarketTheme.`$stable` shl 3), 4)
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      }
    ) as (MobileSettingsSdkScreen.DeviceDetailsScreen, ViewEnvironment, Composer, Int) -> Unit

  internal val lambda_2: (Composer, Int) -> Unit = composableLambdaInstance(
    2000683837, false,
    { composer: Composer, changed: Int ->
      if ((changed and 0xb) == 2 && composer.skipping) {
        composer.skipToGroupEnd()
      } else {
        if (isTraceInProgress()) {
          traceEventStart(2000683837, changed, -1,
            "com.squareup.sdk.mobilepayments.marketui.composable.settings.ComposableSingletons\$DeviceDetailsScreenKt.lambda-2.<anonymous> (DeviceDetailsScreen.kt:223)")
        }
        // first() throws if readersForPreview returns no readers, so this preview depends on
        // getting at least one.
        val info = readersForPreview(state = null).first()
        // The three empty lambdas make every callback of the screen a no-op.
        DeviceDetails(MobileSettingsSdkScreen.DeviceDetailsScreen({ }, info, { }, { }),
          null, null, composer, 8, 6)
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      }
    }
  ) as (Composer, Int) -> Unit

  internal val lambda_3: (Composer, Int) -> Unit = composableLambdaInstance(
    -1598360572, false,
    { composer: Composer, changed: Int ->
      if ((changed and 0xb) == 2 && composer.skipping) {
        composer.skipToGroupEnd()
      } else {
        if (isTraceInProgress()) {
          traceEventStart(-1598360572, changed, -1,
            "com.squareup.sdk.mobilepayments.marketui.composable.settings.ComposableSingletons\$DeviceDetailsScreenKt.lambda-3.<anonymous> (DeviceDetailsScreen.kt:242)")
        }
        // This differs from lambda_2 only in the reader state: FailedToConnect with a null
        // argument replaces a null state.
        val info = readersForPreview(null,
          ReaderInfo.State.FailedToConnect(null)).first()
        DeviceDetails(MobileSettingsSdkScreen.DeviceDetailsScreen({ }, info, { }, { }),
          null, null, composer, 8, 6)
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      }
    }
  ) as (Composer, Int) -> Unit
}
