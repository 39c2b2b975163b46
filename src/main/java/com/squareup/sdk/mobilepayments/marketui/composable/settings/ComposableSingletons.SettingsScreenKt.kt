/*
 * Keeps six composable lambdas for the settings flow. The first three are renderers that take a
 * screen or sheet plus a ViewEnvironment they ignore, and wrap their content in MarketThemes with
 * generic, setting-screen and standard themes. Devices and about screens go to
 * SettingsMarketScreen, and the pairing sheet goes to PairReaderSheet. The last three call
 * SettingsMarketScreen directly with sample data and no-op callbacks, without MarketThemes. The
 * renderers have no outer skip check; only their inner content lambdas and the sample lambdas
 * skip.
 */
package com.squareup.sdk.mobilepayments.marketui.composable.settings

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.squareup.sdk.mobilepayments.marketui.style.genericMarketTheme
import com.squareup.sdk.mobilepayments.marketui.style.settings.settingScreenMarketTheme
import com.squareup.sdk.mobilepayments.settings.MobileSettingsSdkScreen
import com.squareup.sdk.mobilepayments.settings.MobileSettingsSdkSheet
import com.squareup.ui.market.core.theme.MarketTheme
import com.squareup.ui.market.core.theme.environment.MarketTraits
import com.squareup.ui.market.core.theme.standardMarketTheme
import com.squareup.ui.market.theme.MarketThemes
import com.squareup.workflow1.ui.ViewEnvironment

// Composable calls pass the composer and the Compose "changed" and "default" bit masks explicitly.
object `ComposableSingletons$SettingsScreenKt` {
  /**
   * The renderer is called with the current DevicesScreen. With no outer skip, MarketThemes runs
   * on every call, and the screen reaches the content through capture, not through a parameter.
   */
  internal val lambda_1: (MobileSettingsSdkScreen.SettingsScreen.DevicesScreen, ViewEnvironment, Composer, Int) -> Unit =
    composableLambdaInstance(
      479403212, false,
      { screen: MobileSettingsSdkScreen.SettingsScreen.DevicesScreen, _: ViewEnvironment, composer: Composer, changed: Int ->
        if (isTraceInProgress()) {
          traceEventStart(479403212, changed, -1,
            "com.squareup.sdk.mobilepayments.marketui.composable.settings.ComposableSingletons\$SettingsScreenKt.lambda-1.<anonymous> (SettingsScreen.kt:50)")
        }
        // A new MarketTraits and a new theme array are built on each call. The trailing 4 and the
        // mask built from the MarketTraits and MarketTheme stability flags are passed to
        // MarketThemes unchanged.
        MarketThemes(MarketTraits(), arrayOf(genericMarketTheme,
            settingScreenMarketTheme, standardMarketTheme), null,
          composableLambda(composer, -858912490, true,
            { contentComposer: Composer, contentChanged: Int ->
              if ((contentChanged and 0xb) == 2 && contentComposer.skipping) {
                contentComposer.skipToGroupEnd()
              } else {
                if (isTraceInProgress()) {
                  traceEventStart(-858912490, contentChanged, -1,
                    "com.squareup.sdk.mobilepayments.marketui.composable.settings.ComposableSingletons\$SettingsScreenKt.lambda-1.<anonymous>.<anonymous> (SettingsScreen.kt:51)")
                }
                // The same call serves both the DevicesScreen and AboutScreen renderers, so
                // SettingsMarketScreen takes both screen types; its second argument is null here.
                SettingsMarketScreen(screen, null, contentComposer, 8, 2)
                if (isTraceInProgress()) {
                  traceEventEnd()
                }
              }
            }) as (Composer, Int) -> Unit,
          composer, MarketTraits.`$stable` or 0xc00 or (MarketTheme.`$stable` shl 3), 4)
        // This closes the outer trace event under the same test that opened it, so starts and ends
        // stay paired.
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      }
    ) as (MobileSettingsSdkScreen.SettingsScreen.DevicesScreen, ViewEnvironment, Composer, Int) -> Unit

  /**
   * This has the same structure as lambda_1, with its own group keys, for the AboutScreen type.
   */
  internal val lambda_2: (MobileSettingsSdkScreen.SettingsScreen.AboutScreen, ViewEnvironment, Composer, Int) -> Unit =
    composableLambdaInstance(
      1196989036, false,
      { screen: MobileSettingsSdkScreen.SettingsScreen.AboutScreen, _: ViewEnvironment, composer: Composer, changed: Int ->
        if (isTraceInProgress()) {
          traceEventStart(1196989036, changed, -1,
            "com.squareup.sdk.mobilepayments.marketui.composable.settings.ComposableSingletons\$SettingsScreenKt.lambda-2.<anonymous> (SettingsScreen.kt:57)")
        }
        MarketThemes(MarketTraits(), arrayOf(genericMarketTheme,
            settingScreenMarketTheme, standardMarketTheme), null,
          composableLambda(composer, -960939082, true,
            { contentComposer: Composer, contentChanged: Int ->
              if ((contentChanged and 0xb) == 2 && contentComposer.skipping) {
                contentComposer.skipToGroupEnd()
              } else {
                if (isTraceInProgress()) {
                  traceEventStart(-960939082, contentChanged, -1,
                    "com.squareup.sdk.mobilepayments.marketui.composable.settings.ComposableSingletons\$SettingsScreenKt.lambda-2.<anonymous>.<anonymous> (SettingsScreen.kt:58)")
                }
                SettingsMarketScreen(screen, null, contentComposer, 8, 2)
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
    ) as (MobileSettingsSdkScreen.SettingsScreen.AboutScreen, ViewEnvironment, Composer, Int) -> Unit

  /**
   * This renders the pairing sheet. pairingState, pairingFailedDescription and onCancel are read
   * from the captured sheet each time the content lambda runs.
   */
  internal val lambda_3: (MobileSettingsSdkSheet.PairingReaderSheet, ViewEnvironment, Composer, Int) -> Unit =
    composableLambdaInstance(
      1298385844, false,
      { screen: MobileSettingsSdkSheet.PairingReaderSheet, _: ViewEnvironment, composer: Composer, changed: Int ->
        if (isTraceInProgress()) {
          traceEventStart(1298385844, changed, -1,
            "com.squareup.sdk.mobilepayments.marketui.composable.settings.ComposableSingletons\$SettingsScreenKt.lambda-3.<anonymous> (SettingsScreen.kt:64)")
        }
        MarketThemes(MarketTraits(), arrayOf(genericMarketTheme,
            settingScreenMarketTheme, standardMarketTheme), null,
          composableLambda(composer, 1381729022, true,
            { contentComposer: Composer, contentChanged: Int ->
              if ((contentChanged and 0xb) == 2 && contentComposer.skipping) {
                contentComposer.skipToGroupEnd()
              } else {
                if (isTraceInProgress()) {
                  traceEventStart(1381729022, contentChanged, -1,
                    "com.squareup.sdk.mobilepayments.marketui.composable.settings.ComposableSingletons\$SettingsScreenKt.lambda-3.<anonymous>.<anonymous> (SettingsScreen.kt:70)")
                }
                // The sheet's three fields fill the same first three positions that the previews
                // fill with a state number, a description and a no-op callback.
                PairReaderSheet(screen.pairingState, screen.pairingFailedDescription,
                  screen.onCancel, null, null, contentComposer, 0, 24)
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
    ) as (MobileSettingsSdkSheet.PairingReaderSheet, ViewEnvironment, Composer, Int) -> Unit

  /**
   * A sample DevicesScreen with empty callbacks, readers from readersForPreview(), no connecting
   * message and the final flag set to true.
   */
  internal val lambda_4: (Composer, Int) -> Unit = composableLambdaInstance(
    -1160627537, false,
    { composer: Composer, changed: Int ->
      if ((changed and 0xb) == 2 && composer.skipping) {
        composer.skipToGroupEnd()
      } else {
        if (isTraceInProgress()) {
          traceEventStart(-1160627537, changed, -1,
            "com.squareup.sdk.mobilepayments.marketui.composable.settings.ComposableSingletons\$SettingsScreenKt.lambda-4.<anonymous> (SettingsScreen.kt:171)")
        }
        // readersForPreview is called with no arguments here, while the device-details lambdas
        // pass a state.
        val device = readersForPreview()
        SettingsMarketScreen(MobileSettingsSdkScreen.SettingsScreen.DevicesScreen({ },
            device, { }, { }, connectingMessage = null, true), null,
          composer, 8, 2)
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      }
    }
  ) as (Composer, Int) -> Unit

  internal val lambda_5: (Composer, Int) -> Unit = composableLambdaInstance(
    2113368084, false,
    { composer: Composer, changed: Int ->
      if ((changed and 0xb) == 2 && composer.skipping) {
        composer.skipToGroupEnd()
      } else {
        if (isTraceInProgress()) {
          traceEventStart(2113368084, changed, -1,
            "com.squareup.sdk.mobilepayments.marketui.composable.settings.ComposableSingletons\$SettingsScreenKt.lambda-5.<anonymous> (SettingsScreen.kt:187)")
        }
        val device = readersForPreview()
        // This matches lambda_4 except that the final flag is false.
        SettingsMarketScreen(MobileSettingsSdkScreen.SettingsScreen.DevicesScreen({ },
            device, { }, { }, connectingMessage = null, false), null,
          composer, 8, 2)
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      }
    }
  ) as (Composer, Int) -> Unit

  /**
   * A sample AboutScreen with two no-op callbacks and the same three fixed strings as the
   * standalone AboutScreen lambda, so both show the same text.
   */
  internal val lambda_6: (Composer, Int) -> Unit = composableLambdaInstance(
    51986694, false,
    { composer: Composer, changed: Int ->
      if ((changed and 0xb) == 2 && composer.skipping) {
        composer.skipToGroupEnd()
      } else {
        if (isTraceInProgress()) {
          traceEventStart(51986694, changed, -1,
            "com.squareup.sdk.mobilepayments.marketui.composable.settings.ComposableSingletons\$SettingsScreenKt.lambda-6.<anonymous> (SettingsScreen.kt:203)")
        }
        SettingsMarketScreen(
          MobileSettingsSdkScreen.SettingsScreen.AboutScreen({ }, { }, "Primary account",
            "2.0.1", "Production"), null, composer, 8, 2)
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      }
    }
  ) as (Composer, Int) -> Unit
}
