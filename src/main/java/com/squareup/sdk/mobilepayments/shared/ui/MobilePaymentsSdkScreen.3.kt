package com.squareup.sdk.mobilepayments.shared.ui

import com.squareup.sdk.mobilepayments.firstparty.payment.InternalAlternatePaymentMethod
import com.squareup.sdk.mobilepayments.payment.Card
import com.squareup.sdk.mobilepayments.payment.InputMethod
import com.squareup.ui.model.resources.TextModel
import com.squareup.workflow1.ui.Screen

sealed class MobilePaymentsSdkScreen() : Screen {

  /**
   * Sealed, so every status screen is declared in this file and a `when` over them can be
   * exhaustive. Each subclass must supply the overridden members such as title, glyph, retry,
   * cancel and amount.
   */
  sealed class StatusScreen : MobilePaymentsSdkScreen() {

    enum class Glyph {
      ERROR,
      CHIP_CARD,
      APPROVED,
      LOADING,
      SWIPE_CARD,
      SWIPE_CARD_SWIPING,
      TAP_CARD
    }

    /**
     * Holds separate seller and buyer info next to the shared status fields. The card brand is
     * nullable.
     */
    data class EmoneyStatusScreen(
      val sellerScreenInfo: SellerScreenInfo,
      val buyerScreenInfo: BuyerScreenInfo,
      val brand: Card.Brand?,
      override val title: TextModel<CharSequence>,
      override val subtitle: TextModel<CharSequence>,
      override val retry: Retry?,
      override val cancel: Cancel?,
      override val glyph: Glyph,
      override val amount: String,
      override val breakdown: TextModel<CharSequence>,
      override val alternateMethods: List<InternalAlternatePaymentMethod>,
      override val inputMethod: InputMethod?,
      override val overridePaymentInfoTitle: Boolean,
    ) : StatusScreen() {

      sealed class BuyerScreenInfo {
        /**
         * Every field has a default (empty text, `ExitButton.NoButton`), so `CtaBuyerScreenInfo()`
         * with no arguments is valid.
         */
        data class CtaBuyerScreenInfo(
          val exitButton: ExitButton = ExitButton.NoButton,
          val buyerTitle: TextModel<CharSequence> = TextModel.empty,
          val buyerSubtitle: TextModel<CharSequence> = TextModel.empty,
          val buyerCallToActionTitle: TextModel<CharSequence> = TextModel.empty,
          val buyerCallToActionSubtitle: TextModel<CharSequence> = TextModel.empty,
        ) : BuyerScreenInfo()
        /**
         * Unlike the call-to-action variant, this one has header title and button text fields but
         * no exit button field.
         */
        data class FatalBuyerScreenInfo(
          val buyerHeaderTitle: TextModel<CharSequence> = TextModel.empty,
          val buyerTitle: TextModel<CharSequence> = TextModel.empty,
          val buyerSubtitle: TextModel<CharSequence> = TextModel.empty,
          val buyerButtonText: TextModel<CharSequence> = TextModel.empty,
        ) : BuyerScreenInfo()
      }
    }

  }
}
