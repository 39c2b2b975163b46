package com.squareup.sdk.mobilepayments.shared.ui

import com.squareup.pinpad.dialog.PinPadDialogScreen
import com.squareup.sdk.mobilepayments.firstparty.payment.InternalAlternatePaymentMethod
import com.squareup.ui.model.resources.TextModel
import com.squareup.workflow1.ui.Screen
import kotlinx.coroutines.flow.Flow
import shadow.com.squareup.Card
import java.util.Locale

// Screens of the payment flow; each one offers a cancel action and alternate payment methods.
sealed class MobilePaymentsSdkScreen : Screen {

  abstract val alternateMethods: List<InternalAlternatePaymentMethod>


  abstract val cancel: Cancel

  /**
   * Equality includes the onCancel lambda, so two Cancel values built with separate lambda
   * instances compare unequal.
   */
  data class Cancel(
    val cancelLabel: TextModel<CharSequence>,
    val onCancel: () -> Unit
  )
  data class ManualEntryScreen(
    val onResult: (Card?, Boolean) -> Unit,
    val amount: String,
    val breakdown: TextModel<CharSequence>,
    val locale: Locale,
    override val cancel: Cancel,
    override val alternateMethods: List<InternalAlternatePaymentMethod>
  ) : MobilePaymentsSdkScreen()

  /**
   * Prompt text and card availability are flows, so they can change while this screen stays the
   * same; equality compares the flow and lambda instances, not their current values.
   */
  data class PaymentPromptScreen(
    val amount: String,
    val promptText: Flow<TextModel<CharSequence>>,
    val cardMethodsAvailable: Flow<Boolean>,
    val onRestartNfc: () -> Unit,
    override val cancel: Cancel,
    override val alternateMethods: List<InternalAlternatePaymentMethod>
  ) : MobilePaymentsSdkScreen()

  data class PinEntryScreen(
    val pinDialogScreen: PinPadDialogScreen,
    override val cancel: Cancel,
    override val alternateMethods: List<InternalAlternatePaymentMethod>
  ) : MobilePaymentsSdkScreen()
}
