/*
 * startPaymentActivity runs the guard checks, logs the start, builds the engine properties and
 * hands them to the logged-in scope's runner. The runner's result comes back through onResult. A
 * success is posted to the callback directly, while a cancellation is first mapped to a specific
 * failure. Every failure goes through fail, which logs it, converts it and posts it. Separately,
 * onEnterScope ties card reader setup to each LoggedIn status, so the readers are initialized from
 * the account of whoever logs in.
 */
package com.squareup.sdk.mobilepayments.payment.manager

import android.app.Application
import android.content.res.Resources
import com.squareup.cardreaders.CardreaderInitParameters
import com.squareup.cardreaders.Cardreaders
import com.squareup.cdx.payment.CardreaderPayments
import com.squareup.cdx.storeandforward.CardreadersStoreAndForwardSettingsProvider
import com.squareup.connectivity.ConnectivityMonitor
import com.squareup.core.location.monitors.ContinuousLocationMonitor
import com.squareup.dagger.AppScope
import com.squareup.dagger.Components
import com.squareup.dagger.SingleIn
import com.squareup.mortar.disposeOnExit
import com.squareup.payment.outagemode.OutageModeMonitor
import com.squareup.protos.common.countries.Country
import com.squareup.sdk.mobilepayments.authorization.ClockSkewDetector
import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkLoggedInStatusProvider
import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkLoggedInStatusProvider.LoggedInStatus.LoggedIn
import com.squareup.sdk.mobilepayments.core.Callback
import com.squareup.sdk.mobilepayments.core.Result
import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentAttribution
import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties.CreatePaymentProperties
import com.squareup.sdk.mobilepayments.payment.OfflinePaymentQueue
import com.squareup.sdk.mobilepayments.payment.Payment
import com.squareup.sdk.mobilepayments.payment.PaymentErrorCode
import com.squareup.sdk.mobilepayments.payment.PaymentHandle
import com.squareup.sdk.mobilepayments.payment.PaymentManager
import com.squareup.sdk.mobilepayments.payment.PaymentParameters
import com.squareup.sdk.mobilepayments.payment.ProcessingMode
import com.squareup.sdk.mobilepayments.payment.PromptParameters
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput.Result.Canceled.CanceledReason
import com.squareup.sdk.mobilepayments.payment.manager.PaymentManagerActionEvent.CanceledEvent
import com.squareup.sdk.mobilepayments.payment.manager.PaymentManagerActionEvent.FailureEvent
import com.squareup.sdk.mobilepayments.payment.manager.PaymentManagerActionEvent.StartPaymentEvent
import com.squareup.sdk.mobilepayments.payment.manager.PaymentWorkflowRunner.Properties.StartPaymentProperties
import com.squareup.sdk.mobilepayments.shared.MerchantFeatureFlagProvider
import com.squareup.sdk.mobilepayments.shared.analytics.MobilePaymentsSdkAnalytics
import com.squareup.sdk.mobilepayments.shared.android.AppDelegate
import com.squareup.sdk.mobilepayments.shared.android.MessagePoster
import com.squareup.settings.server.Features
import com.squareup.util.Unique
import io.reactivex.Observable
import java.util.Locale
import javax.inject.Inject
import mortar.MortarScope
import mortar.Scoped
import shadow.com.f2prateek.rx.preferences2.Preference

/**
 * The SDK's [PaymentManager]: takes one payment at a time through the logged-in scope's
 * [PaymentWorkflowRunner], which shows the payment activity, and gives the caller the payment or
 * why it failed, on the UI thread. A payment needs an authorized SDK, the location permission
 * and a positive amount; none starts while another runs.
 */
@SingleIn(AppScope::class)
class RealPaymentManager @Inject constructor(
  private val messagePoster: MessagePoster,
  private val applicationId: String,
  private val application: Application,
  private val cardreaderPayments: CardreaderPayments,
  private val cardreaders: Cardreaders,
  private val locationMonitor: ContinuousLocationMonitor,
  private val clockSkewDetector: ClockSkewDetector,
  private val analytics: MobilePaymentsSdkAnalytics,
  private val authHolder: MobilePaymentsSdkLoggedInStatusProvider,
  private val connectivityMonitor: ConnectivityMonitor,
  private val res: Resources,
  private val unique: Unique,
  private val defaultLocale: Locale,
  private val features: Features,
  private val locator: AppDelegate.AppDelegateLocator,
  private val storeAndForwardSettings: CardreadersStoreAndForwardSettingsProvider,
  private val outageModeMonitor: OutageModeMonitor,
  private val merchantFeatureFlagProvider: MerchantFeatureFlagProvider,
  private val ecrEnabled: Preference<Boolean>,
  private val offlinePaymentQueue: OfflinePaymentQueue,
) : PaymentManager, Scoped {

  /** The logged-in scope's runner, looked up for each payment (a new login makes a new scope). */
  private fun paymentWorkflowRunner(): PaymentWorkflowRunner =
    Components.component(
      locator.appDelegate.loggedInScope,
      PaymentManagerLoggedInComponent::class.java
    ).paymentWorkflowRunner()

  override fun startPaymentActivity(
    paymentParameters: PaymentParameters,
    promptParameters: PromptParameters,
    callback: Callback<Result<Payment, PaymentErrorCode>>
  ): PaymentHandle {
    // Returned on every early failure; its renderings are empty, so calling cancel on it does
    // nothing.
    val failedHandle = RealPaymentHandle.StartPaymentHandle(
      Observable.empty(), paymentParameters.idempotencyKey, promptParameters.mode
    )
    // The checks run in this order and the first match wins: a logged-out caller with a zero
    // amount gets NotAuthorized, not InvalidParameters.
    val failure = when {
      // blockingFirst holds the calling thread until the status stream gives its first value.
      authHolder.loggedInStatus().blockingFirst() !is LoggedIn -> PaymentFailureResult.NotAuthorized
      // Asks the current logged-in scope's runner whether a payment is already running; a second
      // start fails with PaymentInProgress.
      paymentWorkflowRunner().isPaymentWorkflowRunning() ->
        PaymentFailureResult.UsageError.PaymentInProgress
      !locationMonitor.hasPermission() -> PaymentFailureResult.UsageError.NoPermissionLocation
      // Zero and negative amounts fail: an amount of 0 or -100 gives
      // InvalidParameters("amount_money <= 0"), while 1 passes.
      paymentParameters.amountMoney.amount <= 0 ->
        PaymentFailureResult.UsageError.InvalidParameters("amount_money <= 0")
      else -> null
    }
    // The callback receives the failure through fail's post, and the caller gets the inert handle.
    if (failure != null) {
      fail(failure, callback)
      return failedHandle
    }

    val parameters = paymentParameters
    analytics.payment_tracking_id = parameters.idempotencyKey
    // A missing tip or app fee is logged as 0, missing text fields as empty strings, and a null
    // processing mode as ONLINE_ONLY.
    analytics.logEvent(
      StartPaymentEvent(
        amount_money = parameters.amountMoney.amount,
        tip_money = parameters.tipMoney?.amount ?: 0,
        app_fee_money = parameters.appFeeMoney?.amount ?: 0,
        order_id = parameters.orderId.orEmpty(),
        autocomplete = parameters.autocomplete,
        customer_id = parameters.customerId.orEmpty(),
        reference_id = parameters.referenceId.orEmpty(),
        note = parameters.note.orEmpty(),
        processing_mode = (parameters.processingMode ?: ProcessingMode.ONLINE_ONLY).name
      )
    )
    // Only OFFLINE_ONLY turns processOffline on; a null mode or any other mode leaves it false.
    val props = CreatePaymentProperties(
      apiParameters = parameters,
      processOffline = parameters.processingMode == ProcessingMode.OFFLINE_ONLY,
      attribution = PaymentAttribution(),
      buyerLocale = defaultLocale,
      applicationId = applicationId
    )
    // The runner's own handle is returned to the caller, and the runner's result comes back
    // through onResult.
    return paymentWorkflowRunner().startPayment(
      application, StartPaymentProperties(props, promptParameters)
    ) { result -> onResult(result, callback) }
  }

  private fun onResult(
    result: PaymentEngineOutput.Result,
    callback: Callback<Result<Payment, PaymentErrorCode>>
  ) {
    // Finished goes straight to the callback as a success; Canceled is logged and then mapped; any
    // other result becomes UnexpectedError.
    when (result) {
      is PaymentEngineOutput.Result.Finished ->
        messagePoster.post { callback.onResult(Result.Success(result.payment)) }
      is PaymentEngineOutput.Result.Canceled -> {
        analytics.logEvent(CanceledEvent(result.reason))
        fail(result.toFailure(), callback)
      }
      else -> fail(PaymentFailureResult.UnexpectedError, callback)
    }
  }

  private fun fail(
    failure: PaymentFailureResult,
    callback: Callback<Result<Payment, PaymentErrorCode>>
  ) {
    analytics.logEvent(FailureEvent(failure))
    // The failure is converted to the public Result with the app's resources, then posted so that
    // the callback runs through the message poster.
    val apiFailure = failure.toApiFailure<Payment>(res)
    messagePoster.post { callback.onResult(apiFailure) }
  }

  /**
   * Cancel reasons without their own failure fall through to PaymentCanceled, which carries the
   * cancel's errors.
   */
  private fun PaymentEngineOutput.Result.Canceled.toFailure(): PaymentFailureResult =
    when (reason) {
      // The three no-interaction timeouts all collapse into one NoInteractionTimeout failure.
      CanceledReason.NoReaderInteractionTimeout,
      CanceledReason.FatalErrorNoInteractionTimeout,
      CanceledReason.NonFatalErrorNoInteractionTimeout -> PaymentFailureResult.NoInteractionTimeout
      CanceledReason.NfcTimeout -> PaymentFailureResult.NfcTimeout
      CanceledReason.ManualCardEntryTimeout -> PaymentFailureResult.ManualCardEntryTimeout
      CanceledReason.ApplicationSelectionCanceled ->
        PaymentFailureResult.ApplicationSelectionCanceled
      CanceledReason.AccountSelectionCanceled -> PaymentFailureResult.AccountSelectionCanceled
      CanceledReason.EbtAccountTypeEntryCanceled -> PaymentFailureResult.EbtAccountTypeEntryCanceled
      CanceledReason.PinEntryCanceled -> PaymentFailureResult.PinEntryCanceled
      else -> PaymentFailureResult.PaymentCanceled(errors)
    }

  /** Each login starts the card readers with the authorized merchant's account. */
  override fun onEnterScope(scope: MortarScope) {
    // Only LoggedIn emissions get through, so each login, a repeat one included, initializes the
    // readers again; the subscription ends when this scope exits.
    authHolder.loggedInStatus().ofType(LoggedIn::class.java).subscribe {
      // Without account info this emission is skipped and the readers stay as they were.
      val account = authHolder.accountInfo() ?: return@subscribe
      // The country code is the value of the Country entry whose name equals the account's
      // country, or null when no entry matches. R6 use and card-processing eligibility come from
      // feature flags.
      cardreaders.initialize(
        CardreaderInitParameters(
          merchantToken = account.merchantId,
          mcc = account.mcc,
          currencyCode = account.currency,
          accountCountryCode = Country.values().find { it.name == account.country }?.value,
          canUseR6 = features.isEnabled(Features.Feature.USE_R6),
          eligibleForSquareCardProcessing =
            features.isEnabled(Features.Feature.ELIGIBLE_FOR_SQUARE_CARD_PROCESSING),
        )
      )
    }.disposeOnExit(scope)
  }

  /**
   * Nothing needs undoing here: the login subscription is already disposed along with the scope.
   */
  override fun onExitScope() = Unit
}
