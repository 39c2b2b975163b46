/*
 * Hosts the payment workflow's screens and passes manual card entry results back to the payment
 * flow. In onCreate it injects its dependencies from the logged-in scope, registers with the
 * shared PaymentActivityController, and then renders the runner's renderings in a WorkflowLayout.
 * Its pause, resume and destroy callbacks report to that controller, which uses them to tell a
 * user cancel from an expected finish. When window focus changes, location monitoring starts or
 * pauses. Raw results from the card entry activity are turned into Card objects before they reach
 * the controller.
 */
package com.squareup.sdk.mobilepayments.payment.manager

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.squareup.Pan
import com.squareup.core.location.monitors.ContinuousLocationMonitor
import com.squareup.dagger.Components
import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.sdk.mobilepayments.payment.ui.PaymentStatusViewRegistry
import com.squareup.sdk.mobilepayments.shared.android.AppDelegate
import com.squareup.sdk.mobilepayments.shared.android.MobilePaymentsSdkBaseActivity
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen
import com.squareup.workflow1.ui.ViewEnvironment
import com.squareup.workflow1.ui.WorkflowLayout
import com.squareup.workflow1.ui.compose.withComposeInteropSupport
import com.squareup.workflow1.ui.plus
import com.squareup.workflow1.ui.withEnvironment
import javax.inject.Inject
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import shadow.com.squareup.Card
import sqip.internal.BaseCardEntryActivity
import sqip.internal.CardEntryResult
import sqip.internal.nonce.CardEntryResultParcelable

/**
 * An Android Activity that hosts workflow screens related to taking
 * a payment via the Mobile Payments SDK.
 */
class MobilePaymentsSdkPaymentActivity : MobilePaymentsSdkBaseActivity() {

  @Inject
  lateinit var activityController: PaymentActivityController

  // The view registry is a map between screen types and the view that
  // renders them.
  @Inject
  lateinit var viewRegistry: PaymentStatusViewRegistry

  @Inject
  lateinit var locationMonitor: ContinuousLocationMonitor

  @Inject
  lateinit var paymentRunner: PaymentWorkflowRunner

  private lateinit var layout: WorkflowLayout

  /**
   * Request codes for activities started for a result from this activity.
   */
  enum class ActivityResultCodes(val code: Int) {
    /**
     * onActivityResult matches this code against requestCode to recognise results from the manual
     * card entry activity.
     */
    MANUAL_ENTRY(12)
  }

  /**
   * Injection must finish before activityController is used, because the lateinit fields are only
   * set by inject(this).
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Look up the graph to access dependencies.
    Components.component(
      AppDelegate.Locator.appDelegate.loggedInScope,
      PaymentManagerLoggedInComponent::class.java
    )
      .inject(this)

    // Registering the activity lets the controller start any card entry that was requested before
    // this activity existed.
    activityController.onActivityCreated(this)

    layout = WorkflowLayout(this)

    // Wire your screens to the layout.
    layout.take(lifecycle, paymentRunner.renderings.filter {
      // Only these five screen types reach the layout, and every other rendering is dropped.
      it is MobilePaymentsSdkScreen.PaymentPromptScreen || it is MobilePaymentsSdkScreen.StatusScreen
          || it is MobilePaymentsSdkScreen.SelectionScreen || it is MobilePaymentsSdkScreen.PinEntryScreen
          || it is MobilePaymentsSdkScreen.ScanQrScreen
    }.map {
      it.withEnvironment(
        (ViewEnvironment.EMPTY + viewRegistry).withComposeInteropSupport()
      )
    }
    )

    // Keep the activity open when the user touches outside its window.
    setFinishOnTouchOutside(false)

    setContentView(layout)
  }

  /**
   * Pads single digits and keeps the last two digits otherwise: 5 becomes "05" and 2027 becomes
   * "27".
   */
  private fun Int.twoDigitString(): String = when {
    this < 10 -> "0$this"
    else -> (this % 100).toString()
  }

  override fun onDestroy() {
    super.onDestroy()
    // The controller clears its activity reference only if that activity is destroyed, so a newer
    // instance stays registered.
    activityController.onActivityDestroyed()
  }

  override fun onPause() {
    // Runs before super so the controller can call its cancel handler when the activity is
    // finishing without an expected finish.
    activityController.onActivityPaused(isFinishing)
    super.onPause()
  }

  override fun onResume() {
    if (isInMultiWindowMode) {
      Toast.makeText(
        applicationContext,
        getString(R.string.mpsdk_no_multi_window_allowed),
        Toast.LENGTH_LONG
      ).show()
      // The controller sets expectingFinish before finishing, so the onPause that follows is not
      // reported as a cancel.
      activityController.finishPaymentActivityIfRunning()
    }
    super.onResume()
  }

  override fun onWindowFocusChanged(hasFocus: Boolean) {
    // Monitoring runs only while the window has focus and permission is granted, and any other
    // case pauses it.
    if (hasFocus && locationMonitor.hasPermission()) {
      locationMonitor.start()
    } else {
      locationMonitor.pause()
    }
    super.onWindowFocusChanged(hasFocus)
  }

  @Suppress("DEPRECATION")
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (requestCode == ActivityResultCodes.MANUAL_ENTRY.code) {
      // Set only for a timeout, which lets the controller tell a timeout apart from a cancel,
      // since both send a null card.
      var wasTimeout = false
      // When there is no data or no result extra, the card is null and wasTimeout stays false.
      val cardEntryResult = if (data != null && data.hasExtra("com.squareup.ACTIVITY_RESULT")) {
        when (BaseCardEntryActivity.BaseCardEntryActivityResult.valueOf(
          data.getStringExtra(
            "com.squareup.ACTIVITY_RESULT"
          )!!
        )) {
          BaseCardEntryActivity.BaseCardEntryActivityResult.ACTIVITY_RESULT_SUCCESS -> {
            data.getParcelableExtra<CardEntryResultParcelable>("CARD_ENTRY_RESULT")
              ?.result
          }
          BaseCardEntryActivity.BaseCardEntryActivityResult.ACTIVITY_RESULT_TIMEOUT -> {
            wasTimeout = true
            null
          }
          else -> null
        }
      } else {
        null
      }

      activityController.onCardEntryResult(cardEntryResult?.let { result ->
        when (result) {
          is CardEntryResult.CardAndNonceResult -> throw IllegalStateException("not expecting nonce")
          is CardEntryResult.RawResult.RawCreditCardResult -> {
            // The year is cut to two digits, for example 2027 becomes "27".
            val expirationYear: String = result.expirationYear.twoDigitString()
            val expirationMonth: String = result.expirationMonth.twoDigitString()
            val cardBuilder = Card.Builder()
              .inputType(Card.InputType.MANUAL)
              .pan(Pan.fromUnmaskedDigits(result.cardNumber))
              .expirationMonth(expirationMonth)
              .expirationYear(expirationYear)
              .verification(result.cvv)
            // A postal code is set only when the entry form supplied one.
            if (result.postCode != null) cardBuilder.postalCode(result.postCode)
            cardBuilder.build()
          }
          is CardEntryResult.RawResult.RawGiftCardResult -> Card.Builder().pan(
            Pan.fromUnmaskedDigits(result.cardNumber)
          )
            .build()
        }
      }, wasTimeout)
    }
  }

  companion object {
    /**
     * A helper method to start this activity.
     */
    fun start(context: Context) {
      // The start flags are applied here, and the controller calls this through
      // startActivityIfNotRunning.
      val intent = Intent(context, MobilePaymentsSdkPaymentActivity::class.java).apply {
        // Limit the start to our own app.
        setPackage(context.packageName)
        // Must be set if starting from an application Context. Otherwise,
        // it isn't needed.
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      }
      context.startActivity(intent)
    }
  }
}
