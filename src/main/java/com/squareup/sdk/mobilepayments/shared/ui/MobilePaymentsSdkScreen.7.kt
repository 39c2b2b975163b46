package com.squareup.sdk.mobilepayments.shared.ui

import com.squareup.protos.common.Money
import com.squareup.ui.model.resources.TextModel
import com.squareup.workflow1.ui.Screen

internal sealed class MobilePaymentsSdkScreen : Screen {
  /**
   * Abstract rather than sealed, so a when over StatusScreen cannot be exhaustive and needs an
   * else branch.
   */
  abstract class StatusScreen : MobilePaymentsSdkScreen() {
    abstract val title: TextModel<CharSequence>
    abstract val subtitle: TextModel<CharSequence>

    data class GenericStatusScreen(
      override val title: TextModel<CharSequence>,
      override val subtitle: TextModel<CharSequence>
    ) : StatusScreen() {

      sealed class BuyerScreenInfo {

        data object GenericBuyerScreenInfo : BuyerScreenInfo()

        /**
         * Equality includes onCancel, which a lambda implements by reference, so two copies with
         * the same amounts but separately created callbacks compare unequal.
         */
        data class GiftCardPartialAuthBuyerScreenInfo(
          val tenderedAmount: Money,
          val amountDue: Money,
          val onCancel: () -> Unit
        ) : BuyerScreenInfo()

        data class RetryableBuyerScreenInfo(
          val title: TextModel<CharSequence>,
          val subtitle: TextModel<CharSequence>,
          val retryButton: ActionButton.TextButton
        ) : BuyerScreenInfo()

        data class StatusBuyerScreenInfo(
          val title: TextModel<CharSequence>,
          val subtitle: TextModel<CharSequence>
        ) : BuyerScreenInfo()
      }
    }

    /**
     * All labels are TextModel, resolved when rendered.
     */
    sealed class ActionButton {
      abstract val label: TextModel<CharSequence>

      data class TextButton(
        override val label: TextModel<CharSequence>
      ) : ActionButton()
    }
  }

}
