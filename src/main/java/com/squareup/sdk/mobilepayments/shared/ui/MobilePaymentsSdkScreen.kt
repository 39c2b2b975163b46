package com.squareup.sdk.mobilepayments.shared.ui

import android.graphics.Bitmap
import com.squareup.pinpad.dialog.PinPadDialogScreen
import com.squareup.protos.common.Money
import com.squareup.sdk.mobilepayments.firstparty.payment.InternalAlternatePaymentMethod
import com.squareup.sdk.mobilepayments.payment.Card
import com.squareup.sdk.mobilepayments.payment.InputMethod
import com.squareup.ui.model.resources.TextModel
import com.squareup.workflow1.ui.Screen
import kotlinx.coroutines.flow.Flow
import java.util.Locale

/**
 * Rendering for each stage of the payment workflow. Sealed, so a `when` over these screens can be
 * exhaustive, and new subtypes can only be declared in this module. Each screen offers a cancel
 * action (status screens may have none) and alternate payment methods.
 */
sealed class MobilePaymentsSdkScreen : Screen {

  abstract val alternateMethods: List<InternalAlternatePaymentMethod>

  abstract val cancel: Cancel?

  /**
   * Equality includes the onCancel lambda, so two Cancel values built with separate lambda
   * instances compare unequal. A StatusScreen holds cancel as an optional value, where null means
   * no cancel action.
   */
  data class Cancel(
    val cancelLabel: TextModel<CharSequence>,
    val onCancel: () -> Unit
  )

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

  data class ManualEntryScreen(
    val onResult: (shadow.com.squareup.Card?, Boolean) -> Unit,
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

  /**
   * Renders a full-screen tap-to-pay animation.
   */
  data class TapToPayAnimatingScreen(
    val onAnimationComplete: () -> Unit,
    override val cancel: Cancel,
    override val alternateMethods: List<InternalAlternatePaymentMethod>
  ) : MobilePaymentsSdkScreen()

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
    abstract override val cancel: Cancel?
    abstract val glyph: Glyph
    abstract val amount: String
    abstract val breakdown: TextModel<CharSequence>
    abstract val inputMethod: InputMethod?
    abstract val overridePaymentInfoTitle: Boolean

    /**
     * onRetry makes equality depend on lambda identity.
     */
    data class Retry(
      val retryLabel: TextModel<CharSequence>,
      val onRetry: () -> Unit,
    )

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

      // Screen models for the seller device
      sealed class SellerScreenInfo {
        /**
         * Generic seller screen for status of SDK state
         */
        data object GenericSellerScreenInfo : SellerScreenInfo()

        /**
         * Used when voiding or cancelling a payment where we don't have a retry field.
         * Shows a single close button in the bottom action bar.
         */
        data object SingleCloseButtonSellerScreenInfo : SellerScreenInfo()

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

      sealed class BuyerScreenInfo {
        data object GenericBuyerScreenInfo : BuyerScreenInfo()

        /**
         * Only used when cancelling a payment for test cards. Shows a simple decline status screen
         * without a HUD animation.
         */
        data object ChipCardCancelledScreenInfo : BuyerScreenInfo()

        /**
         * Only used when a Reader SDK error occurs while tapping a test card. Shows a close button
         * in the toolbar.
         */
        data object TapReaderSdkErrorScreenInfo : BuyerScreenInfo()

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

    /**
     * Holds separate seller and buyer info next to the shared status fields. The card brand is
     * nullable. Defaults mean no retry or cancel action, no alternate methods and an input method
     * of EMONEY unless the caller overrides them.
     */
    data class EmoneyStatusScreen(
      val sellerScreenInfo: SellerScreenInfo,
      val buyerScreenInfo: BuyerScreenInfo,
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

      // Buyer-facing text shown on the e-money status screen.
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

        /**
         * Carries only the header pair. Of the header variants, only RetryableBuyerScreenInfo
         * holds button text.
         */
        data class GlyphBuyerScreenInfo(
          val buyerHeaderTitle: TextModel<CharSequence> = TextModel.empty,
          val buyerHeaderSubtitle: TextModel<CharSequence> = TextModel.empty,
        ) : BuyerScreenInfo()

        data class RetryableBuyerScreenInfo(
          val buyerHeaderTitle: TextModel<CharSequence> = TextModel.empty,
          val buyerHeaderSubtitle: TextModel<CharSequence> = TextModel.empty,
          val buyerTitle: TextModel<CharSequence> = TextModel.empty,
          val buyerSubtitle: TextModel<CharSequence> = TextModel.empty,
          val buyerButtonText: TextModel<CharSequence> = TextModel.empty
        ) : BuyerScreenInfo()

        /**
         * Same fields as RetryableBuyerScreenInfo but without buyerButtonText.
         */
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
