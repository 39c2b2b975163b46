/*
 * Holds composable lambdas for status screens. Two are wrappers that take a GenericStatusScreen or
 * an EmoneyStatusScreen, place it inside MarketThemes with the generic, status and standard
 * providers, and pass it to the matching content composable. The other four build
 * GenericStatusScreen values from fixed data and render them directly. Those four cover the
 * loading, approved, error and swipe-retry glyphs, with a cancel action only in the error and
 * retry cases. None of them sets a theme, so styling depends on whatever encloses them.
 */
package com.squareup.sdk.mobilepayments.marketui.composable.payments

import androidx.compose.runtime.Composable
import com.squareup.sdk.mobilepayments.marketui.style.genericMarketTheme
import com.squareup.sdk.mobilepayments.marketui.style.payments.statusMarketTheme
import com.squareup.sdk.mobilepayments.payment.InputMethod
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.Cancel
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.StatusScreen.GenericStatusScreen
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.StatusScreen.Glyph
import com.squareup.ui.market.core.theme.environment.MarketTraits
import com.squareup.ui.market.core.theme.standardMarketTheme
import com.squareup.ui.market.theme.MarketThemes
import com.squareup.ui.model.resources.FixedText
import com.squareup.workflow1.ui.ViewEnvironment

object `ComposableSingletons$StatusScreenKt` {

  /**
   * The ViewEnvironment argument is ignored, and default MarketTraits are used with the same three
   * providers as the emoney wrapper below.
   */
  internal val `lambda-1`:
    @Composable (GenericStatusScreen, ViewEnvironment) -> Unit =
    { screen, _ ->
      MarketThemes(
        marketTraits = MarketTraits(),
        themeProviders = arrayOf(
          genericMarketTheme,
          statusMarketTheme,
          standardMarketTheme,
        ),
      ) {
        GenericStatusScreenContent(screen)
      }
    }

  /**
   * The theme setup matches lambda-1 exactly; the only difference is that
   * EmoneyStatusScreenContent draws the screen.
   */
  internal val `lambda-2`:
    @Composable (EmoneyStatusScreen, ViewEnvironment) -> Unit =
    { screen, _ ->
      MarketThemes(
        marketTraits = MarketTraits(),
        themeProviders = arrayOf(
          genericMarketTheme,
          statusMarketTheme,
          standardMarketTheme,
        ),
      ) {
        EmoneyStatusScreenContent(screen)
      }
    }

  /**
   * The cancel is null, so this authorizing state offers no way to cancel. The breakdown list is
   * empty even though a breakdown label is set.
   */
  internal val `lambda-3`:
    @Composable () -> Unit =
    { // Sample screen with fixed values

      GenericStatusScreenContent(
        GenericStatusScreen(
          primaryText = FixedText(text = "Authorizing"),
          secondaryText = FixedText(text = "Visa 2492"),
          cancel = null,
          glyph = Glyph.LOADING,
          amountText = "$24.00",
          breakdownLabelText = FixedText(text = "BREAKDOWN"),
          breakdownItems = listOf(),
          inputMethod = InputMethod.CHIP
        )
      )
    }

  /**
   * Like lambda-3, the cancel is null, but the glyph is APPROVED, which shows the finished state
   * with the same amount and card text.
   */
  internal val `lambda-4`:
    @Composable () -> Unit =
    { // Sample screen with fixed values

      GenericStatusScreenContent(
        GenericStatusScreen(
          primaryText = FixedText(text = "Approved"),
          secondaryText = FixedText(text = "Visa 2492"),
          cancel = null,
          glyph = Glyph.APPROVED,
          amountText = "$24.00",
          breakdownLabelText = FixedText(text = "BREAKDOWN"),
          breakdownItems = listOf(),
          inputMethod = InputMethod.CHIP,
        )
      )
    }

  /**
   * The ERROR glyph is paired with a labelled Cancel whose action does nothing, so the button is
   * shown but pressing it has no effect.
   */
  internal val `lambda-5`:
    @Composable () -> Unit =
    { // Sample screen with fixed values

      GenericStatusScreenContent(
        GenericStatusScreen(
          primaryText = FixedText(text = "Payment failed"),
          secondaryText = FixedText(text = "This device is offline. Make sure this device is connected to the internet and try again."),
          cancel = Cancel(
            text = FixedText(text = "Cancel payment"),
            action = {},
          ),
          glyph = Glyph.ERROR,
          amountText = "$24.00",
          breakdownLabelText = FixedText(text = "BREAKDOWN"),
          breakdownItems = listOf(),
          inputMethod = InputMethod.CHIP
        )
      )
    }

  /**
   * The inputMethod is SWIPE here, matching the SWIPE_CARD_SWIPING glyph, whereas the other fixed
   * screens in this file use CHIP.
   */
  internal val `lambda-6`:
    @Composable () -> Unit =
    { // Sample screen with fixed values

      GenericStatusScreenContent(
        GenericStatusScreen(
          primaryText = FixedText(text = "Try again"),
          secondaryText = FixedText(text = "Swipe straight through"),
          cancel = Cancel(
            text = FixedText(text = "Cancel payment"),
            action = {},
          ),
          glyph = Glyph.SWIPE_CARD_SWIPING,
          amountText = "$24.00",
          breakdownLabelText = FixedText(text = "BREAKDOWN"),
          breakdownItems = listOf(),
          inputMethod = InputMethod.SWIPE,
        )
      )
    }
}
