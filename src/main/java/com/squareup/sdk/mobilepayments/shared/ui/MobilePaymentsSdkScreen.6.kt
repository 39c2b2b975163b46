package com.squareup.sdk.mobilepayments.shared.ui

import com.squareup.sdk.mobilepayments.firstparty.payment.InternalAlternatePaymentMethod
import com.squareup.sdk.mobilepayments.payment.InputMethod
import com.squareup.ui.model.resources.TextModel
import com.squareup.workflow1.ui.Screen

/** Rendering for each stage of the payment workflow. */
sealed class MobilePaymentsSdkScreen : Screen {
  /**
   * Wraps the callback so a StatusScreen can hold cancel as an optional value, where null means no
   * cancel action.
   */
  data class Cancel(val onCancel: () -> Unit)

  /**
   * Status screen shown during a payment, optionally with retry and cancel actions.
   */
  sealed class StatusScreen : MobilePaymentsSdkScreen() {
    abstract val title: TextModel<CharSequence>
    abstract val subtitle: TextModel<CharSequence>
    /**
     * Null when the screen offers no retry. GenericStatusScreen defaults this to null, so a retry
     * only appears when one is passed in.
     */
    abstract val retry: Retry?
    abstract val cancel: Cancel?
    abstract val glyph: Glyph
    abstract val amount: String
    abstract val breakdown: TextModel<CharSequence>
    abstract val alternateMethods: List<InternalAlternatePaymentMethod>
    abstract val inputMethod: InputMethod?
    abstract val overridePaymentInfoTitle: Boolean

    data class Retry(val onRetry: () -> Unit)

    sealed class ActionButton {
      object NoButton : ActionButton()

      sealed class TextButton : ActionButton()
    }

    /**
     * Specifies the icon to animate on the status screen.
     */
    enum class Glyph {
      ERROR,
      CHIP_CARD,
      APPROVED,
      LOADING,
      SWIPE_CARD,
      SWIPE_CARD_SWIPING,
      TAP_CARD,
    }

    sealed class BuyerScreenInfo {
      object GenericBuyerScreenInfo : BuyerScreenInfo()

      /**
       * Only used when cancelling a payment for test cards. Shows a simple decline status screen
       * without a HUD animation.
       */
      object ChipCardCancelledScreenInfo : BuyerScreenInfo()

      /**
       * Only used when a Reader SDK error occurs while tapping a test card. Shows a close button
       * in the toolbar.
       */
      object TapReaderSdkErrorScreenInfo : BuyerScreenInfo()
    }

    sealed class SellerScreenInfo {
      object GenericSellerScreenInfo : SellerScreenInfo()

      /**
       * Used when voiding or cancelling a payment where we don't have a retry field.
       * Shows a single close button in the bottom action bar.
       */
      object SingleCloseButtonSellerScreenInfo : SellerScreenInfo()
    }

    /**
     * Only title, subtitle, glyph, amount, breakdown and alternateMethods are required. The rest
     * default to no retry, no cancel, no input method, no title override, and the generic seller
     * and buyer screen info.
     */
    data class GenericStatusScreen(
      override val title: TextModel<CharSequence>,
      override val subtitle: TextModel<CharSequence>,
      override val retry: Retry? = null,
      override val cancel: Cancel? = null,
      override val glyph: Glyph,
      override val amount: String,
      override val breakdown: TextModel<CharSequence>,
      override val alternateMethods: List<InternalAlternatePaymentMethod>,
      override val inputMethod: InputMethod? = null,
      override val overridePaymentInfoTitle: Boolean = false,
      val sellerScreenInfo: SellerScreenInfo = SellerScreenInfo.GenericSellerScreenInfo,
      val buyerScreenInfo: BuyerScreenInfo = BuyerScreenInfo.GenericBuyerScreenInfo,
    ) : StatusScreen() {
      sealed class ActionModal {
        data object NoModal : ActionModal()

        /**
         * The primary option must be a TextButton. The secondary accepts any ActionButton and
         * defaults to NoButton, so a modal always has at least one text action.
         */
        data class HasModal(
          val title: TextModel<CharSequence>,
          val bodyText: TextModel<CharSequence>,
          val primaryActionOption: ActionButton.TextButton,
          val secondaryActionOption: ActionButton = ActionButton.NoButton,
        ) : ActionModal()
      }
    }

  }

}
