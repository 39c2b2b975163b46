/*
 * Runs the payment engine as a child workflow and turns each engine rendering into a Mobile
 * Payments SDK screen for the buyer. Engine outputs are not handled here; the audio player is
 * called with them, then they are passed up unchanged as this workflow's own output. Each render
 * pass works out the formatted amount, breakdown, buyer locale and alternate methods once, then
 * picks a screen by rendering type. During PIN entry it also renders the PIN pad workflow and
 * routes that workflow's outputs to the handlers on the engine's rendering. It keeps no state of
 * its own, so every screen depends only on the current props and the engine rendering.
 */
package com.squareup.sdk.mobilepayments.payment.ui

import com.squareup.container.PosLayering
import com.squareup.dagger.LoggedInScope
import com.squareup.dagger.SingleIn
import com.squareup.giftcard.GiftCards
import com.squareup.pinpad.dialog.PinPadDialogScreen
import com.squareup.pinpad.dialog.PinPadOutput
import com.squareup.pinpad.dialog.PinPadProps
import com.squareup.pinpad.dialog.PinPadWorkflow
import com.squareup.protos.common.Money
import com.squareup.sdk.mobilepayments.account.status.MerchantCountry
import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngine
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.Cancel
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.ManualEntryScreen
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.PaymentPromptScreen
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.PinEntryScreen
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.ScanQrScreen
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.SelectionScreen
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.StatusScreen.GenericStatusScreen
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.StatusScreen.Glyph
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.TapToPayAnimatingScreen
import com.squareup.settings.server.Features
import com.squareup.sonicbranding.SonicBrandingAudioPlayer
import com.squareup.text.Formatter
import com.squareup.ui.model.resources.PhraseModel
import com.squareup.ui.model.resources.ResourceString
import com.squareup.ui.model.resources.TextModel
import com.squareup.workflow1.StatelessWorkflow
import com.squareup.workflow1.action
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.map
import shadow.com.squareup.anvil.annotations.ContributesBinding

/**
 * One instance per logged-in scope, bound through Anvil so that injecting PaymentUiWorkflow gives
 * this class.
 */
@SingleIn(LoggedInScope::class)
@ContributesBinding(
    scope = LoggedInScope::class,
    boundType = PaymentUiWorkflow::class
)
internal class RealPaymentUiWorkflow @Inject constructor(
    private val paymentEngine: PaymentEngine,
    private val moneyFormatter: Formatter<Money>,
    private val sonicBrandingAudioPlayer: SonicBrandingAudioPlayer,
    private val pinPadWorkflow: PinPadWorkflow,
    private val giftCards: GiftCards,
    private val sellerLocale: Locale,
    private val features: Features,
    private val merchantCountry: MerchantCountry
) : StatelessWorkflow<PaymentEngineProperties, PaymentEngineOutput, MobilePaymentsSdkScreen>(), PaymentUiWorkflow {
  /**
   * Called on every render pass; the engine child workflow is kept alive across passes because it
   * is rendered again each time with the same workflow instance.
   */
  override fun render(
    renderProps: PaymentEngineProperties,
    context: RenderContext<PaymentEngineProperties, PaymentEngineOutput>
  ): MobilePaymentsSdkScreen {
    // The handler runs only when the engine emits an output, not on every render, so audio plays
    // once for each output.
    val rendering = context.renderChild(paymentEngine, props = renderProps) {
      // The audio player gets both the output and the current props.
      sonicBrandingAudioPlayer.play(it, renderProps)
      // The action name includes the output's log string, so each forwarded output can be told
      // apart in workflow logs.
      action("RealPaymentUiWorkflow Action: Received engine output ${it.toLogString()}") {
        setOutput(it)
      }
    }
    // Passing the context on lets the PIN entry branch render the PIN pad as a further child in
    // the same pass.
    return rendering.toMobilePaymentsSdkScreen(context, renderProps)
  }

  /**
   * Works out values shared by several branches before the when, then maps the rendering to
   * exactly one screen.
   */
  private fun PaymentEngineRendering.toMobilePaymentsSdkScreen(
    context: RenderContext<PaymentEngineProperties, PaymentEngineOutput>,
    props: PaymentEngineProperties
  ): MobilePaymentsSdkScreen {
    // Computed on every pass even when the chosen screen does not show it, such as the selection
    // and PIN entry screens.
    val formattedAmountWithTips = props.getFormattedAmountWithTips(moneyFormatter = moneyFormatter)
    val breakdown = props.getBreakdown(
        moneyFormatter, this
    )
    val buyerLocale = props.buyerLocale
    // Converted once and handed to most screens, so buyers can switch payment method from nearly
    // every state.
    val alternateMethods = this.alternateMethods.toAlternatePaymentMethods()
    // This when has no else branch, so it must cover every props subtype; only the fatal and
    // retryable error screens use the result.
    val isFirstParty = when (props) {
      is PaymentEngineProperties.CompletePaymentProperties -> props.isFirstParty
      is PaymentEngineProperties.CreatePaymentProperties -> props.firstPartyParameters != null
    }
    // The when is used as an expression with no else branch, so every rendering type must be
    // mapped here; a new engine state will not compile until it gets a screen. Canceled is matched
    // by value rather than with is because it is a single object.
    return when (this) {
      is PaymentEngineRendering.Starting -> PaymentPromptScreen(
          amount = formattedAmountWithTips,
          promptText = cardEntryMethods.map { it.toPromptText(buyerLocale) },
          cardMethodsAvailable = cardEntryMethods.map { it.isNotEmpty() },
          onRestartNfc = restartNfcHandler,
          cancel = Cancel(TextModel.empty, cancelHandler),
          alternateMethods = alternateMethods
      )

      is PaymentEngineRendering.ManualEntryInProgress -> ManualEntryScreen(
          onResult = resultHandler,
          amount = formattedAmountWithTips,
          breakdown = breakdown,
          locale = buyerLocale,
          cancel = Cancel(
              ResourceString(R.string.mpsdk_cancel_payment).localized(buyerLocale),
              cancelHandler
          ),
          alternateMethods = alternateMethods
      )

      is PaymentEngineRendering.AccountSelectionInProgress -> SelectionScreen(
          title = ResourceString(R.string.mpsdk_select_account).localized(buyerLocale),
          options = options.accountTypeToLocaleTextModels(buyerLocale),
          onSelected = { index: Int -> selectionHandler(index) },
          cancel = Cancel(TextModel.empty, cancelHandler),
          alternateMethods = alternateMethods
      )

      is PaymentEngineRendering.ApplicationSelectionInProgress -> SelectionScreen(
          title = ResourceString(R.string.mpsdk_select_account).localized(buyerLocale),
          options = options.toFixedTexts(),
          onSelected = { index: Int -> selectionHandler(index) },
          cancel = Cancel(TextModel.empty, cancelHandler),
          alternateMethods = alternateMethods
      )
      is PaymentEngineRendering.Processing -> reason.toMobilePaymentsSdkScreen(
          giftCards, sellerLocale, buyerLocale, features, formattedAmountWithTips,
          breakdown, cancelHandler, alternateMethods
      )

      is PaymentEngineRendering.FatalError -> reason.toMobilePaymentsSdkScreen(
          buyerLocale, formattedAmountWithTips, breakdown, cancelHandler, merchantCountry.code,
          alternateMethods, isFirstParty
      )

      is PaymentEngineRendering.EmoneyFatalError -> reason.toMobilePaymentsSdkScreen(
          moneyFormatter, sellerLocale, buyerLocale, formattedAmountWithTips, breakdown,
          cancelHandler
      )

      is PaymentEngineRendering.RetryableError -> reason.toMobilePaymentsSdkScreen(
          buyerLocale, formattedAmountWithTips, breakdown, cancelHandler, retryHandler,
          merchantCountry.code, alternateMethods, isFirstParty
      )

      is PaymentEngineRendering.EmoneyRetryableError -> reason.toMobilePaymentsSdkScreen(
          moneyFormatter, sellerLocale, buyerLocale, formattedAmountWithTips, breakdown,
          cancelHandler, retryHandler
      )

      is PaymentEngineRendering.Emoney -> toMobilePaymentsSdkScreen(
          sellerLocale, buyerLocale, formattedAmountWithTips, breakdown
      )

      is PaymentEngineRendering.QrDisplay -> { ScanQrScreen(
          title = PhraseModel(R.string.mpsdk_scan_qr_code)
              .with("brand", ResourceString(pushPaymentType.toBrandName()))
              .localized(buyerLocale),
          image = image,
          amount = formattedAmountWithTips,
          breakdown = breakdown,
          expiresAt = expiresAt,
          countDownTimer = ResourceString(R.string.mpsdk_qr_count_down_timer).localized(buyerLocale),
          cancel = Cancel(
              ResourceString(R.string.mpsdk_cancel_payment).localized(buyerLocale),
              cancelHandler
          )
      )}

      is PaymentEngineRendering.Success -> toMobilePaymentsSdkScreen(
          moneyFormatter = moneyFormatter,
          sellerLocale = sellerLocale,
          buyerLocale = buyerLocale,
          amount = formattedAmountWithTips,
          breakdown = breakdown,
          alternatePaymentMethods = alternateMethods
      )

      // Shows the canceled title and subtitle with an error glyph, along with the amount and
      // breakdown; the two null arguments are passed as given.
      PaymentEngineRendering.Canceled -> GenericStatusScreen(
          ResourceString(R.string.mpsdk_canceled_title).localized(buyerLocale),
          ResourceString(R.string.mpsdk_canceled_message_subtitle).localized(buyerLocale),
          null,
          null,
          Glyph.ERROR,
          formattedAmountWithTips,
          breakdown,
          alternateMethods
      )

      is PaymentEngineRendering.PinEntryInProgress -> {
        // The PIN pad is rendered as a dialog layer; only that layer is embedded in the screen.
        val dialogScreen = context.renderChild(
            pinPadWorkflow,
            PinPadProps(cardInfo, false, finalPinAttempt, false),
            handler = { output: PinPadOutput ->
              action("RealPaymentUiWorkflow Action: pin pad output") {
                // Runs inside the action, so each engine handler is called when the action is
                // applied rather than while rendering.
                when (output) {
                  is PinPadOutput.PinDigitEntered -> digitHandler(output.digit)
                  PinPadOutput.PinSubmitted -> submitHandler()
                  PinPadOutput.PinCleared -> clearHandler()
                  // Losing focus on the PIN pad cancels the whole payment, just as an explicit
                  // cancel does.
                  PinPadOutput.PinFocusLost,
                  PinPadOutput.PinCanceled -> cancelHandler()
                  // This throws IllegalStateException, because this flow treats a skip output as a
                  // state it cannot reach.
                  PinPadOutput.PinSkipped -> error("Should not be able to skip pin entry")
                }
              }
            }
        )[PosLayering.DIALOG]

        // The cast needs the PIN pad's dialog layer to be a PinPadDialogScreen; any other screen
        // type there makes it throw ClassCastException.
        PinEntryScreen(
            pinDialogScreen = dialogScreen as PinPadDialogScreen,
            cancel = Cancel(
                ResourceString(R.string.mpsdk_cancel_payment).localized(buyerLocale),
                cancelHandler
            ),
            alternateMethods = alternateMethods
        )
      }

      is PaymentEngineRendering.EbtAccountTypeEntryInProgress -> SelectionScreen(
          title = ResourceString(R.string.mpsdk_select_account).localized(buyerLocale),
          options = ebtAccountType.ebtAccountTypeToLocaleTextModels(buyerLocale),
          onSelected = { index: Int -> selectionHandler(index) },
          cancel = Cancel(TextModel.empty, cancelHandler),
          alternateMethods = alternateMethods
      )

      is PaymentEngineRendering.TapToPayAnimating -> TapToPayAnimatingScreen(
          onAnimationComplete = animationCompleteHandler,
          cancel = Cancel(
              ResourceString(R.string.mpsdk_cancel_payment).localized(buyerLocale),
              cancelHandler
          ),
          alternateMethods = alternateMethods
      )
    }
  }
}
