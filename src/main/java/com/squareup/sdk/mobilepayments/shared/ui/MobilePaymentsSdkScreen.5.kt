package com.squareup.sdk.mobilepayments.shared.ui

import com.squareup.sdk.mobilepayments.payment.Card
import com.squareup.ui.model.resources.TextModel
import com.squareup.workflow1.ui.Screen

sealed class MobilePaymentsSdkScreen : Screen {

  sealed class StatusScreen : MobilePaymentsSdkScreen() {

    data class EmoneyStatusScreen(
      val sellerScreenInfo: SellerScreenInfo,
      val buyerScreenInfo: BuyerScreenInfo,
      val brand: Card.Brand
    ) : StatusScreen() {
      /**
       * Every variant gives all its fields defaults (TextModel.empty, NoButton or null), so each
       * one can be built with no arguments.
       */
      sealed class SellerScreenInfo {
        data class GlyphSellerScreenInfo(
          val exitButton: ExitButton = ExitButton.NoButton,
          val sellerScreenTitle: TextModel<CharSequence> = TextModel.empty,
        ) : SellerScreenInfo()

        data class UnknownSellerScreenInfo(
          val exitButton: ExitButton = ExitButton.NoButton,
          val sellerDialogInfo: SellerDialogInfo? = null,
          val sellerButtonText: TextModel<CharSequence> = TextModel.empty,
        ) : SellerScreenInfo()

        data class RetryableSellerScreenInfo(
          val sellerBodyText: TextModel<CharSequence> = TextModel.empty,
          val sellerButtonText: TextModel<CharSequence> = TextModel.empty,
        ) : SellerScreenInfo()

        data class FatalSellerScreenInfo(
          val sellerBodyText: TextModel<CharSequence> = TextModel.empty,
          val sellerButtonText: TextModel<CharSequence> = TextModel.empty,
        ) : SellerScreenInfo()

        data class SellerDialogInfo(
          val dialogTitle: TextModel<CharSequence> = TextModel.empty,
          val dialogBody: TextModel<CharSequence> = TextModel.empty,
          val dialogButtonText: TextModel<CharSequence> = TextModel.empty,
        )
      }

    }

    /**
     * This class is sealed, so any exhaustive when over exit buttons must gain a branch when a new
     * kind is added.
     */
    sealed class ExitButton {
      data object NoButton : ExitButton() {
        override fun toString() = "NoButton"
      }

      data object BackButton : ExitButton() {
        override fun toString() = "BackButton"
      }

      data class TextButton(val text: TextModel<CharSequence> = TextModel.empty) : ExitButton()
    }

    /**
     * Unlike the other screens, this is a plain class rather than a data class, so equality is by
     * identity: two instances with the same title are not equal.
     */
    class GenericStatusScreen(
      private val title: TextModel<CharSequence>
    ) : StatusScreen()
  }

}
