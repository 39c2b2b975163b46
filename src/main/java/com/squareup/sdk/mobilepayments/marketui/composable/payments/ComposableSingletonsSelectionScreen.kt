/*
 * Holds two composable lambdas for the selection screen. One wraps a given SelectionScreen in
 * MarketThemes, using the generic, selection and standard providers, and draws it with
 * SelectionScreenContent. The other builds a two-option SelectionScreen from fixed text and draws
 * it with no theme wrapper of its own.
 */
package com.squareup.sdk.mobilepayments.marketui.composable.payments

import androidx.compose.runtime.Composable
import com.squareup.sdk.mobilepayments.marketui.style.genericMarketTheme
import com.squareup.sdk.mobilepayments.marketui.style.payments.selectionMarketTheme
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.Cancel
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.SelectionScreen
import com.squareup.ui.market.core.theme.environment.ColorModeChoice
import com.squareup.ui.market.core.theme.environment.MarketTraits
import com.squareup.ui.market.core.theme.standardMarketTheme
import com.squareup.ui.market.designtokens.core.ColorMode
import com.squareup.ui.market.theme.MarketThemes
import com.squareup.ui.model.resources.FixedText
import com.squareup.ui.model.resources.TextModel
import com.squareup.workflow1.ui.ViewEnvironment

object `ComposableSingletons$SelectionScreenKt` {

  /**
   * Unlike the payment prompt and status wrappers, which pass a default MarketTraits(), this one
   * applies ColorMode.LIGHT through ColorModeChoice.Apply. The ViewEnvironment argument is unused.
   */
  internal val `lambda-1`: @Composable (SelectionScreen, ViewEnvironment) -> Unit =
    { screen, _ ->
      MarketThemes(
        marketTraits = MarketTraits(ColorModeChoice.Apply(ColorMode.LIGHT)),
        themeProviders = arrayOf(
          genericMarketTheme,
          selectionMarketTheme,
          standardMarketTheme
        )
      ) {
        SelectionScreenContent(screen)
      }
    }

  /**
   * Both options map to a no-op onOptionSelected, and the cancel has empty text and no action, so
   * tapping anything here changes nothing.
   */
  internal val `lambda-2`: @Composable () -> Unit =
    { // Sample screen with fixed values

      SelectionScreenContent(
        SelectionScreen(
          title = FixedText("Select account"),
          options = listOf(
            FixedText("Checking"),
            FixedText("Savings")
          ),
          onOptionSelected = {},
          cancel = Cancel(TextModel.empty, {}),
          alternativePaymentMethods = emptyList()
        )
      )
    }
}
