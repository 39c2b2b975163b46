/*
 * Binds a PinEntryScreen rendering to the pin pad view from the payment_pin_view layout. The
 * companion factory inflates that layout and creates a runner per view. showRendering then copies
 * the screen's pinDialogScreen state into the PinViewApi and routes each pad callback to the
 * matching lambda of that rendering.
 */
package com.squareup.sdk.mobilepayments.shared.ui

import android.view.View

import com.squareup.pinpad.dialog.PinViewApi
import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.PinEntryScreen
import com.squareup.workflow1.ui.LayoutScreenViewFactory
import com.squareup.workflow1.ui.ScreenViewFactory
import com.squareup.workflow1.ui.ScreenViewRunner
import com.squareup.workflow1.ui.ViewEnvironment

class PaymentPinEntryLayoutRunner(
  private val view: View
) : ScreenViewRunner<PinEntryScreen> {

  /**
   * The view with id mpsdk_pinentry must implement PinViewApi, or this cast throws when the runner
   * is built.
   */
  private val pinView = view.findViewById<View>(R.id.mpsdk_pinentry) as PinViewApi

  override fun showRendering(
    rendering: PinEntryScreen,
    environment: ViewEnvironment
  ) {
    with(rendering.pinDialogScreen) {
      pinView.setTitle(title)
      pinView.setMessage(message)
      pinView.setCardInfo(cardInfo)
      pinView.setStarsInfo(starsInfo)
      pinView.setDigitsEnabled(digitsEnabled)
      pinView.setAllButtonsEnabled(allButtonsEnabled)
      pinView.setPinPadLeftButtonState(leftButton)
      pinView.setPinPadRightButtonState(rightButton)

      pinView.updateResources(buyerRes.resources)

      // A new listener is set on every rendering so callbacks reach the latest rendering's lambdas
      // rather than stale ones.
      pinView.setListener(object : PinViewApi.Listener {
        override fun pinDigitEntered(digit: Int) = pinDigitEntered.invoke(
            digit
        )

        override fun pinClearClicked() = pinClearClicked.invoke()

        override fun pinSkipClicked() = pinSkipClicked.invoke()

        override fun pinCancelClicked() = pinCancelClicked.invoke()

        override fun onSubmit() = pinSubmitClicked.invoke()

        override fun windowFocusLost() = windowFocusLost.invoke()
      })
    }
  }

  companion object : ScreenViewFactory<PinEntryScreen> by LayoutScreenViewFactory(
      PinEntryScreen::class,
      R.layout.payment_pin_view,
      ::PaymentPinEntryLayoutRunner
  )
}
