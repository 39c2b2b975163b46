/*
 * Renders the refund engine as a child and turns each engine rendering into an SDK screen: status
 * screens for progress, success and errors, and a PIN entry screen that nests the pin pad
 * workflow. Engine outputs are logged to analytics by class name and then passed to the parent
 * through toUiOutput. Pin pad outputs are logged and routed to the handlers carried by the current
 * RefundPinEntryInProgress rendering, so PIN progress lives in the engine rather than here. The
 * workflow holds no state of its own; every screen shows the props' refund amount and text
 * localized to the buyer's locale.
 */
package com.squareup.sdk.mobilepayments.refund.ui

import com.squareup.container.PosLayering
import com.squareup.dagger.LoggedInScope
import com.squareup.dagger.SingleIn
import com.squareup.pinpad.dialog.PinPadDialogScreen
import com.squareup.pinpad.dialog.PinPadOutput
import com.squareup.pinpad.dialog.PinPadProps
import com.squareup.pinpad.dialog.PinPadWorkflow
import com.squareup.protos.common.CurrencyCode
import com.squareup.protos.common.Money
import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.sdk.mobilepayments.refund.engine.InternalRefundParameters
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngine
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineOutput
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineRendering
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineRendering.RetryableError
import com.squareup.sdk.mobilepayments.shared.analytics.MobilePaymentsSdkAnalytics
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.Cancel
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.PinEntryScreen
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.StatusScreen.GenericStatusScreen
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.StatusScreen.Glyph
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.StatusScreen.Retry
import com.squareup.text.Formatter
import com.squareup.text.LocaleTextModel
import com.squareup.ui.model.resources.FixedText
import com.squareup.ui.model.resources.PhraseModel
import com.squareup.ui.model.resources.ResourceString
import com.squareup.ui.model.resources.localized
import com.squareup.workflow1.StatelessWorkflow
import com.squareup.workflow1.action
import javax.inject.Inject
import shadow.com.squareup.anvil.annotations.ContributesBinding

/**
 * Maps each engine output one-to-one onto a UI output, copying its reason and error list. Every
 * RetryableError becomes RetryableNetworkError with its reason unchanged, so a server error also
 * arrives under that name.
 */
internal fun RefundEngineOutput.toUiOutput(): RefundUiOutput {
  // This when is an expression with no else branch, so any new engine output subtype must get a
  // case here before the code compiles.
  return when (this) {
    is RefundEngineOutput.Result.Finished -> RefundUiOutput.Result.Finished(result)
    is RefundEngineOutput.Result.Canceled -> RefundUiOutput.Result.Canceled(
      reason,
      errors
    )
    is RefundEngineOutput.Event.FatalError -> RefundUiOutput.Event.FatalError(
      reason,
      errors
    )
    is RefundEngineOutput.Event.RetryableError -> RefundUiOutput.Event.RetryableNetworkError(reason)
  }
}

/**
 * Only one instance exists per logged-in scope, and it is bound there as the RefundUiWorkflow
 * implementation.
 */
@SingleIn(LoggedInScope::class)
@ContributesBinding(LoggedInScope::class, RefundUiWorkflow::class)
internal class RealRefundUiWorkflow @Inject constructor(
  private val refundEngine: RefundEngine,
  private val moneyFormatter: Formatter<Money>,
  private val pinPadWorkflow: PinPadWorkflow,
  private val analytics: MobilePaymentsSdkAnalytics
) : StatelessWorkflow<InternalRefundParameters, RefundUiOutput, MobilePaymentsSdkScreen>(),
  RefundUiWorkflow {

  companion object {
    /**
     * This is the placeholder name filled by PhraseModel.with for the swipe-attempt and
     * key-fetch-attempt subtitles. It has to match the placeholder used in those string resources.
     */
    const val COUNT_KEY = "count"
  }

  /**
   * The engine is rendered under the fixed key "engine". Because the key stays the same on every
   * render, the workflow runtime keeps the same child instance and its state across renders
   * instead of starting a new engine.
   */
  override fun render(
    renderProps: InternalRefundParameters,
    context: RenderContext<InternalRefundParameters, RefundUiOutput>
  ): MobilePaymentsSdkScreen = toMobilePaymentsSdkScreen(
    context.renderChild(
      refundEngine,
      renderProps,
      key = "engine"
    ) { refundEngineOutput ->
      val refundEngineOutputClass = refundEngineOutput::class.java.simpleName
      // Logging runs inside the output handler, so it happens once for each output the engine
      // emits, not on each render.
      analytics.logEvent(RefundUiWorkflowEvent.RefundEngineOutputEvent(refundEngineOutputClass))

      action("RefundEngineOutput") {
        // Only an output is set, because a stateless workflow has no state to update. The parent
        // decides what to do with the mapped result or event.
        setOutput(refundEngineOutput.toUiOutput())
      }
    },
    context,
    renderProps
  )

  /**
   * Builds one screen for each rendering subtype. Every status screen shows the refund amount, an
   * empty breakdown and no alternate methods. The amount is rebuilt as a proto Money by looking up
   * the currency enum by name. For example, a currency code named USD becomes CurrencyCode.USD; a
   * name missing from the proto enum makes valueOf throw IllegalArgumentException.
   */
  private fun toMobilePaymentsSdkScreen(
    engineRendering: RefundEngineRendering,
    context: RenderContext<InternalRefundParameters, RefundUiOutput>,
    props: InternalRefundParameters
  ): MobilePaymentsSdkScreen {
    // Every string on these screens is localized to the buyer's locale from the props, not to the
    // device locale.
    val buyerLocale = props.buyerLocale
    // Retryable errors get both Retry and Cancel. ReadyForSwipe, FetchingEncryptionKey,
    // RefundFailed and PIN entry get only Cancel. Success, Collecting, Processing and
    // RefundDataCollected offer no button. Each button calls a handler from the engine rendering,
    // so the engine reacts directly, without an action in this workflow.
    return when (engineRendering) {
      is RefundEngineRendering.SuccessfulRefund -> GenericStatusScreen(
        title = ResourceString(R.string.mpsdk_refund_approved).localized(buyerLocale),
        subtitle = FixedText(props.refundType()),
        glyph = Glyph.APPROVED,
        amount = moneyFormatter.format(
          Money(
            props.apiParams.amountMoney.amount,
            CurrencyCode.valueOf(props.apiParams.amountMoney.currencyCode.name)
          )
        ).toString(),
        breakdown = FixedText(""),
        alternateMethods = emptyList()
      )

      is RefundEngineRendering.RetryableError -> when (engineRendering.reason) {
        is RetryableError.RetryableErrorReason.NetworkError -> {
          // The network and server cases differ only in their title and subtitle strings. Retry
          // and cancel go to the same engine handlers in both cases.
          GenericStatusScreen(
            title = ResourceString(R.string.mpsdk_retryable_network_error_title).localized(buyerLocale),
            subtitle = ResourceString(R.string.mpsdk_retryable_network_error_subtitle).localized(buyerLocale),
            retry = Retry(
              retryLabel = ResourceString(R.string.mpsdk_retry_refund).localized(buyerLocale),
              onRetry = engineRendering.retryHandler
            ),
            cancel = Cancel(
              cancelLabel = ResourceString(R.string.mpsdk_cancel_refund).localized(buyerLocale),
              onCancel = engineRendering.cancelHandler
            ),
            glyph = Glyph.ERROR,
            amount = moneyFormatter.format(
              Money(
                props.apiParams.amountMoney.amount,
                CurrencyCode.valueOf(props.apiParams.amountMoney.currencyCode.name)
              )
            ).toString(),
            breakdown = FixedText(""),
            alternateMethods = emptyList()
          )
        }

        is RetryableError.RetryableErrorReason.ServerError -> GenericStatusScreen(
          title = ResourceString(R.string.mpsdk_server_error_title).localized(buyerLocale),
          subtitle = ResourceString(R.string.mpsdk_payment_failed_generic_subtitle).localized(buyerLocale),
          retry = Retry(
            retryLabel = ResourceString(R.string.mpsdk_retry_refund).localized(buyerLocale),
            onRetry = engineRendering.retryHandler
          ),
          cancel = Cancel(
            cancelLabel = ResourceString(R.string.mpsdk_cancel_refund).localized(buyerLocale),
            onCancel = engineRendering.cancelHandler
          ),
          glyph = Glyph.ERROR,
          amount = moneyFormatter.format(
            Money(
              props.apiParams.amountMoney.amount,
              CurrencyCode.valueOf(props.apiParams.amountMoney.currencyCode.name)
            )
          ).toString(),
          breakdown = FixedText(""),
          alternateMethods = emptyList()
        )
      }

      is RefundEngineRendering.Collecting -> GenericStatusScreen(
        title = LocaleTextModel(buyerLocale, ResourceString(R.string.mpsdk_processing_refund)),
        subtitle = ResourceString(R.string.mpsdk_collecting_refund).localized(buyerLocale),
        glyph = Glyph.LOADING,
        amount = moneyFormatter.format(
          Money(
            props.apiParams.amountMoney.amount,
            CurrencyCode.valueOf(props.apiParams.amountMoney.currencyCode.name)
          )
        ).toString(),
        breakdown = FixedText(""),
        alternateMethods = emptyList()
      )

      is RefundEngineRendering.Processing -> GenericStatusScreen(
        title = ResourceString(R.string.mpsdk_processing_refund).localized(buyerLocale),
        subtitle = ResourceString(R.string.mpsdk_authorizing_refund).localized(buyerLocale),
        glyph = Glyph.LOADING,
        amount = moneyFormatter.format(
          Money(
            props.apiParams.amountMoney.amount,
            CurrencyCode.valueOf(props.apiParams.amountMoney.currencyCode.name)
          )
        ).toString(),
        breakdown = FixedText(""),
        alternateMethods = emptyList()
      )

      is RefundEngineRendering.ReadyForSwipe -> GenericStatusScreen(
        title = ResourceString(R.string.mpsdk_swipe_prompt).localized(buyerLocale),
        subtitle = PhraseModel(R.string.mpsdk_swipe_attempts)
          .with(COUNT_KEY, engineRendering.attempts.toString())
          .localized(buyerLocale),
        cancel = Cancel(
          cancelLabel = ResourceString(R.string.mpsdk_cancel_refund).localized(buyerLocale),
          onCancel = engineRendering.cancelHandler
        ),
        glyph = Glyph.SWIPE_CARD,
        amount = moneyFormatter.format(
          Money(
            props.apiParams.amountMoney.amount,
            CurrencyCode.valueOf(props.apiParams.amountMoney.currencyCode.name)
          )
        ).toString(),
        breakdown = FixedText(""),
        alternateMethods = emptyList()
      )

      is RefundEngineRendering.RefundDataCollected -> GenericStatusScreen(
        title = ResourceString(R.string.mpsdk_preparing_refund).localized(buyerLocale),
        subtitle = ResourceString(R.string.mpsdk_refund_data_collected).localized(buyerLocale),
        glyph = Glyph.LOADING,
        amount = moneyFormatter.format(
          Money(
            props.apiParams.amountMoney.amount,
            CurrencyCode.valueOf(props.apiParams.amountMoney.currencyCode.name)
          )
        ).toString(),
        breakdown = FixedText(""),
        alternateMethods = emptyList()
      )

      is RefundEngineRendering.FetchingEncryptionKey -> GenericStatusScreen(
        title = ResourceString(R.string.mpsdk_ebt_key_fetch).localized(buyerLocale),
        subtitle = PhraseModel(R.string.mpsdk_ebt_key_fetch_attempts)
          .with(COUNT_KEY, engineRendering.attempts.toString())
          .localized(buyerLocale),
        cancel = Cancel(
          cancelLabel = ResourceString(R.string.mpsdk_cancel_refund).localized(buyerLocale),
          onCancel = engineRendering.cancelHandler
        ),
        glyph = Glyph.LOADING,
        amount = moneyFormatter.format(
          Money(
            props.apiParams.amountMoney.amount,
            CurrencyCode.valueOf(props.apiParams.amountMoney.currencyCode.name)
          )
        ).toString(),
        breakdown = FixedText(""),
        alternateMethods = emptyList()
      )

      is RefundEngineRendering.RefundFailed -> GenericStatusScreen(
        title = ResourceString(R.string.mpsdk_fatal_error).localized(buyerLocale),
        subtitle = EBTRefundFailureResourceBuilder
          .getEbtStringResource(engineRendering.reason).localized(buyerLocale),
        cancel = Cancel(
          cancelLabel = ResourceString(R.string.mpsdk_cancel_refund).localized(buyerLocale),
          onCancel = engineRendering.cancelHandler
        ),
        glyph = Glyph.ERROR,
        amount = moneyFormatter.format(
          Money(
            props.apiParams.amountMoney.amount,
            CurrencyCode.valueOf(props.apiParams.amountMoney.currencyCode.name)
          )
        ).toString(),
        breakdown = FixedText(""),
        alternateMethods = emptyList()
      )

      is RefundEngineRendering.RefundPinEntryInProgress -> {
        // The final-attempt flag from the engine is passed into the pin pad props.
        val finalPinAttempt = engineRendering.finalPinAttempt

        // The map index returns null if the dialog layer is missing. The non-null cast then
        // throws, as it does when the layer holds a screen of another type.
        PinEntryScreen(
          // The pin pad renders a layered map; only its dialog layer is shown here.
          pinDialogScreen = context.renderChild(
            pinPadWorkflow,
            PinPadProps(null, false, finalPinAttempt, false)
          ) { pinPadOutput ->
            val pinPadOutputClass = pinPadOutput::class.java.simpleName
            // The analytics entry records only the simple class name, for example
            // "PinDigitEntered"; the digit itself is not logged.
            analytics.logEvent(RefundUiWorkflowEvent.PinPadOutputEvent(pinPadOutputClass))

            // The action sets no output, so pin pad events never reach the parent directly. They
            // only drive the engine, which then emits a new rendering or output.
            action("PinPadOutput") {
              when (pinPadOutput) {
                is PinPadOutput.PinDigitEntered -> {
                  // The digit goes to the engine's digit handler, taken from the rendering this
                  // screen was built from.
                  engineRendering.digitHandler.invoke(pinPadOutput.digit)
                }
                // Both an explicit cancel and loss of focus cancel the whole refund through the
                // engine's cancel handler.
                PinPadOutput.PinCanceled, PinPadOutput.PinFocusLost -> {
                  engineRendering.cancelHandler.invoke()
                }
                PinPadOutput.PinSubmitted -> engineRendering.submitHandler.invoke()
                PinPadOutput.PinCleared -> engineRendering.clearHandler.invoke()
                // PinSkipped has no engine handler; error() throws IllegalStateException with this
                // message inside the action.
                PinPadOutput.PinSkipped -> error("Should not be able to skip pin entry")
              }
            }
          }[PosLayering.DIALOG] as PinPadDialogScreen,
          cancel = Cancel(
            cancelLabel = ResourceString(R.string.mpsdk_cancel_refund).localized(buyerLocale),
            onCancel = engineRendering.cancelHandler
          ),
          emptyList()
        )
      }
    }
  }
}
