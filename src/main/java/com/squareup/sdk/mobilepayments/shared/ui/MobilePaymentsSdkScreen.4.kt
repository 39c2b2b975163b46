/*
 * Models the screens of the mobile payments SDK UI as workflow Screen values: an error screen
 * carrying message info, and status screens that must supply status info and an animation speed
 * multiplier. The e-money status screen can also carry one of three buyer-text variants, each
 * holding TextModel fields that default to empty. As data classes, these screens compare by value.
 */
package com.squareup.sdk.mobilepayments.shared.ui

import com.squareup.ui.model.resources.TextModel
import com.squareup.workflow1.ui.Screen

/**
 * The class is abstract rather than sealed, so a `when` over it needs an else branch.
 */
abstract class MobilePaymentsSdkScreen : Screen {
  /** An error screen shown when something has gone wrong. */
  data class ErrorScreen(
    val messageInfo: ErrorHandling.ErrorMessageInfo,
    val animationSpeedMultiplier: Float = 1f
  ) : MobilePaymentsSdkScreen()

  /**
   * Subclasses must override both properties; the e-money screen shown here defaults the
   * multiplier to 1f.
   */
  abstract class StatusScreen : MobilePaymentsSdkScreen() {
    abstract val statusInfo: StatusInfo
    abstract val animationSpeedMultiplier: Float

    data class EmoneyStatusScreen(
      override val statusInfo: StatusInfo,
      val buyerScreenInfo: BuyerScreenInfo? = null,
      override val animationSpeedMultiplier: Float = 1f,
    ) : StatusScreen() {
      // Buyer-facing text shown on the e-money status screen.
      sealed class BuyerScreenInfo {
        data class GlyphBuyerScreenInfo(
          val buyerHeaderTitle: TextModel<CharSequence> = TextModel.empty,
          val buyerHeaderSubtitle: TextModel<CharSequence> = TextModel.empty,
        ) : BuyerScreenInfo()

        /**
         * Only this variant carries button text.
         */
        data class RetryableBuyerScreenInfo(
          val buyerHeaderTitle: TextModel<CharSequence> = TextModel.empty,
          val buyerHeaderSubtitle: TextModel<CharSequence> = TextModel.empty,
          val buyerTitle: TextModel<CharSequence> = TextModel.empty,
          val buyerSubtitle: TextModel<CharSequence> = TextModel.empty,
          val buyerButtonText: TextModel<CharSequence> = TextModel.empty
        ) : BuyerScreenInfo()

        data class UnknownBuyerScreenInfo(
          val buyerHeaderTitle: TextModel<CharSequence> = TextModel.empty,
          val buyerHeaderSubtitle: TextModel<CharSequence> = TextModel.empty,
          val buyerTitle: TextModel<CharSequence> = TextModel.empty,
          val buyerSubtitle: TextModel<CharSequence> = TextModel.empty,
        ) : BuyerScreenInfo()
      }
    }
  }
}
