/*
 * Holds composable lambdas for the payment prompt. The first takes a PaymentPromptScreen and a
 * ViewEnvironment and renders the screen through PaymentPromptScreenContent inside MarketThemes.
 * The other three build PaymentPromptScreen values from fixed data and pass them straight to
 * PaymentPromptScreenContent. Those three set up no MarketThemes of their own, so any theme they
 * show must come from the code that calls them. They differ in prompt text, in whether
 * hardwareConnected emits true or false, and in whether a manual credit card entry method is
 * offered.
 */
package com.squareup.sdk.mobilepayments.marketui.composable.payments

import androidx.compose.runtime.Composable
import com.squareup.sdk.mobilepayments.firstparty.payment.InternalAlternatePaymentMethod
import com.squareup.sdk.mobilepayments.firstparty.payment.InternalAlternatePaymentMethod.InternalPaymentMethodTag.ManualEntryMethodTag.ManualCreditCardTag
import com.squareup.sdk.mobilepayments.marketui.style.genericMarketTheme
import com.squareup.sdk.mobilepayments.marketui.style.payments.paymentPromptMarketTheme
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.Cancel
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.PaymentPromptScreen
import com.squareup.ui.market.core.theme.environment.MarketTraits
import com.squareup.ui.market.core.theme.standardMarketTheme
import com.squareup.ui.market.theme.MarketThemes
import com.squareup.ui.model.resources.FixedText
import com.squareup.ui.model.resources.TextModel
import com.squareup.workflow1.ui.ViewEnvironment
import kotlinx.coroutines.flow.flowOf

object `ComposableSingletons$PaymentPromptScreenKt` {

  /**
   * Only the screen reaches the content, because the ViewEnvironment argument is ignored.
   * MarketTraits is left at its defaults, and the generic, payment-prompt and standard theme
   * providers are handed to MarketThemes in that order.
   */
  internal val `lambda-1`:
    @Composable (PaymentPromptScreen, ViewEnvironment) -> Unit =
    { screen, _ ->
      MarketThemes(
        marketTraits = MarketTraits(),
        themeProviders = arrayOf(
          genericMarketTheme,
          paymentPromptMarketTheme,
          standardMarketTheme,
        ),
      ) {
        // The content is called inside the MarketThemes trailing lambda so that it is composed
        // under the themes built above.
        PaymentPromptScreenContent(screen)
      }
    }

  /**
   * This is the connected case: hardwareConnected emits true and one manual credit card method is
   * listed. Each flowOf flow emits its single value and then completes, so the prompt never
   * changes.
   */
  internal val `lambda-2`:
    @Composable () -> Unit =
    { // Sample screen with fixed values

      PaymentPromptScreenContent(
        screen = PaymentPromptScreen(
          amountText = "$24.00",
          prompt = flowOf(FixedText("Swipe, tap, or insert in card reader to pay")),
          hardwareConnected = flowOf(true),
          cancelActionRun = {},
          cancel = Cancel(TextModel.empty, {}),
          alternativePaymentMethods = listOf(
            InternalAlternatePaymentMethod.ManualEntryMethod(
              displayNameId = 1,
              tag = ManualCreditCardTag,
              body = {}
            )
          )
        )
      )
    }

  /**
   * Identical to lambda-2 except that hardwareConnected emits false and the prompt asks for
   * hardware, which covers the disconnected state.
   */
  internal val `lambda-3`:
    @Composable () -> Unit =
    { // Sample screen with fixed values

      PaymentPromptScreenContent(
        screen = PaymentPromptScreen(
          amountText = "$24.00",
          prompt = flowOf(FixedText("Connect hardware to take card payments")),
          hardwareConnected = flowOf(false),
          cancelActionRun = {},
          cancel = Cancel(TextModel.empty, {}),
          alternativePaymentMethods = listOf(
            InternalAlternatePaymentMethod.ManualEntryMethod(
              displayNameId = 1,
              tag = ManualCreditCardTag,
              body = {}
            )
          )
        )
      )
    }

  /**
   * The alternativePaymentMethods list is empty, which covers a prompt with no manual-entry option
   * alongside a swipe-only message.
   */
  internal val `lambda-4`:
    @Composable () -> Unit =
    { // Sample screen with fixed values

      PaymentPromptScreenContent(
        screen = PaymentPromptScreen(
          amountText = "$24.00",
          prompt = flowOf(FixedText("Swipe to pay")),
          hardwareConnected = flowOf(true),
          cancelActionRun = {},
          cancel = Cancel(TextModel.empty, {}),
          alternativePaymentMethods = emptyList()
        )
      )
    }
}
