package com.squareup.sdk.mobilepayments.shared.ui

import com.squareup.sdk.mobilepayments.firstparty.payment.InternalAlternatePaymentMethod
import com.squareup.ui.model.resources.TextModel
import com.squareup.workflow1.ui.Screen

/**
 * Sealed, so a when over these screens can be exhaustive without an else branch, and adding a
 * subtype breaks such whens until they handle it.
 */
internal sealed class MobilePaymentsSdkScreen : Screen {
  /**
   * A status screen on the seller app.
   */
  internal sealed class StatusScreen : MobilePaymentsSdkScreen() {
    /**
     * retry and cancel have no default and must be passed even when null. bodyText,
     * tapToPayServiceFee and alternateMethods default to empty.
     */
    internal data class GenericStatusScreen(
      val status: TextModel<CharSequence>,
      val glyph: Glyph,
      /**
       * Hint to us for logging.
       */
      val experiment: String?,
      val retry: MobilePaymentsSdkScreen.StatusScreen.Retry?,
      val sellerScreenInfo: SellerScreenInfo,
      val bodyText: TextModel<CharSequence> = TextModel.empty,
      val tapToPayServiceFee: TextModel<CharSequence> = TextModel.empty,
      override val cancel: MobilePaymentsSdkScreen.Cancel?,
      override val alternateMethods: List<InternalAlternatePaymentMethod> = listOf()
    ) : StatusScreen() {
      // Screen models for the seller device
      internal sealed class SellerScreenInfo {
        /**
         * Generic seller screen for status of SDK state
         */
        internal data object GenericSellerScreenInfo : SellerScreenInfo()

        /**
         * Dedicated screen to display retryable errors sellers can recover from
         */
        data class RetryableSellerScreenInfo(
          val sellerBodyText: TextModel<CharSequence> = TextModel.empty,
          val primaryButtonOption: ActionButton.TextButton,
          val secondaryButtonOption: ActionButton,
          val modal: ActionModal,
        ) : SellerScreenInfo()

        data class StatusSellerScreenInfo(
          val sellerBodyText: TextModel<CharSequence>,
          val statusText: TextModel<CharSequence>,
          val actionButton: ActionButton,
        ) : SellerScreenInfo()

        /**
         * Data class equality compares the lambda by reference, so two instances built with fresh
         * lambdas are never equal.
         */
        data class GiftCardPartialAuthSellerScreenInfo(
          val chargeAndContinue: (() -> Unit),
          val chargeAndContinueLabel: TextModel<CharSequence>,
        ) : SellerScreenInfo()
      }
    }

    /**
     * onRetry makes equality depend on lambda identity, just as in
     * GiftCardPartialAuthSellerScreenInfo.
     */
    internal data class Retry(
      val retryLabel: TextModel<CharSequence>,
      val onRetry: () -> Unit,
    )

    internal enum class Glyph {
      ERROR,
      CHIP_CARD,
      APPROVED,
      LOADING,
      SWIPE_CARD,
      SWIPE_CARD_SWIPING,
      TAP_CARD,
    }
  }

  /**
   * Renders a full-screen tap-to-pay animation.
   */
  data class TapToPayAnimatingScreen(
    val onAnimationComplete: () -> Unit,
    override val cancel: Cancel,
    override val alternateMethods: List<InternalAlternatePaymentMethod>
  ) : MobilePaymentsSdkScreen()
}
