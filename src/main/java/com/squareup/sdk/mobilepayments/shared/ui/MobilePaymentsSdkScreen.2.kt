package com.squareup.sdk.mobilepayments.shared.ui

import android.graphics.Bitmap
import com.squareup.sdk.mobilepayments.firstparty.payment.InternalAlternatePaymentMethod
import com.squareup.sdk.mobilepayments.payment.Card
import com.squareup.sdk.mobilepayments.payment.InputMethod
import com.squareup.ui.model.resources.TextModel
import com.squareup.workflow1.ui.Screen

/**
 * Sealed, so a `when` over these screens can be exhaustive, and new subtypes can only be declared
 * in this module.
 */
internal sealed class MobilePaymentsSdkScreen : Screen {

  data class ScanQrScreen(
    val title: TextModel<CharSequence>,
    val image: Bitmap,
    val amount: String,
    val breakdown: TextModel<CharSequence>,
    val expiresAt: Long,
    val countDownTimer: TextModel<CharSequence>,
    override val cancel: Cancel,
    override val alternateMethods: List<InternalAlternatePaymentMethod> = emptyList()
  ) : MobilePaymentsSdkScreen()

  /**
   * Unlike the other screens, alternateMethods has no default here, so every caller must pass it.
   * Data class equality compares onSelected by reference, so a new lambda makes two otherwise
   * equal screens unequal.
   */
  data class SelectionScreen(
    val title: TextModel<CharSequence>,
    val options: List<TextModel<CharSequence>>,
    val onSelected: (Int) -> Unit,
    override val cancel: Cancel,
    override val alternateMethods: List<InternalAlternatePaymentMethod>
  ) : MobilePaymentsSdkScreen()

  sealed class StatusScreen: MobilePaymentsSdkScreen() {
    abstract val title: TextModel<CharSequence>
    abstract val subtitle: TextModel<CharSequence>
    abstract val retry: Retry?
    abstract val glyph: Glyph
    abstract val amount: String
    abstract val breakdown: TextModel<CharSequence>
    abstract val inputMethod: InputMethod?
    abstract val overridePaymentInfoTitle: Boolean

    enum class Glyph {
      ERROR,
      CHIP_CARD,
      APPROVED,
      LOADING,
      SWIPE_CARD,
      SWIPE_CARD_SWIPING,
      TAP_CARD
    }

    sealed class ActionButton {
      /**
       * onClick takes part in equals and hashCode, compared by reference.
       */
      data class TextButton(
        val text: TextModel<CharSequence>,
        val onClick: () -> Unit,
      ) : ActionButton()

      data object NoButton : ActionButton()
    }

    /**
     * Defaults mean no retry or cancel action, no alternate methods and an input method of EMONEY
     * unless the caller overrides them.
     */
    data class EmoneyStatusScreen(
      val sellerScreenInfo: MobilePaymentsSdkScreen.SellerScreenInfo,
      val buyerScreenInfo: MobilePaymentsSdkScreen.BuyerScreenInfo,
      val brand: Card.Brand?,
      override val title: TextModel<CharSequence>,
      override val subtitle: TextModel<CharSequence>,
      override val retry: Retry? = null,
      override val cancel: Cancel? = null,
      override val glyph: Glyph,
      override val amount: String,
      override val breakdown: TextModel<CharSequence>,
      override val alternateMethods: List<InternalAlternatePaymentMethod> = emptyList(),
      override val inputMethod: InputMethod? = InputMethod.EMONEY,
      override val overridePaymentInfoTitle: Boolean = false
    ) : MobilePaymentsSdkScreen.StatusScreen()

  }
}
