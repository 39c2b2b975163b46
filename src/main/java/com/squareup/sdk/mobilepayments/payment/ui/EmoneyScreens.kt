/*
 * Turns payment-engine e-money renderings into EmoneyStatusScreen models, each with separate
 * buyer-facing and seller-facing text. Three extension functions cover the in-progress steps, the
 * fatal error reasons and the retryable error reasons. Each is a when over the receiver's subtype,
 * and each branch fills one EmoneyStatusScreen with localized strings, a glyph, the caller's
 * amount and breakdown, and optional cancel and retry actions. Buyer text is localized with
 * buyerLocale and seller titles with sellerLocale. The same amount string and breakdown pass
 * unchanged into every screen. A small createCancel helper pairs a callback with a localized label
 * to form a Cancel.
 */
package com.squareup.sdk.mobilepayments.payment.ui

import com.squareup.protos.common.Money
import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen
import com.squareup.text.Formatter
import com.squareup.ui.model.resources.FixedText
import com.squareup.ui.model.resources.PhraseModel
import com.squareup.ui.model.resources.ResourceString
import com.squareup.ui.model.resources.TextModel
import java.util.Locale

/**
 * Builds the status screen for an in-progress e-money step. brand and cancelHandler are not
 * parameters; they are read from the rendering being mapped. amount arrives as already formatted
 * text and is shown as-is by wrapping it in FixedText. Only CheckBalanceReadyForTap,
 * PaymentReadyForTap and CheckBalanceRetap attach a Cancel. StartingEmoney, MiryoReadyForTap,
 * PaymentRetap and Canceling pass null. The when is an expression with no else branch, so a new
 * Emoney subtype will not compile until it gets a branch here.
 */
fun PaymentEngineRendering.Emoney.toMobilePaymentsSdkScreen(
  sellerLocale: Locale,
  buyerLocale: Locale,
  amount: String,
  breakdown: TextModel<CharSequence>
): MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen = when (this) {
  is PaymentEngineRendering.Emoney.StartingEmoney -> {
    // Reader preparation. The buyer sees a glyph layout whose header is the preparing-reader text,
    // with the amount below it as the header subtitle. The seller side uses GlyphSellerScreenInfo
    // with its defaults, the same preparing-reader text as title, an empty subtitle and the
    // LOADING glyph. retry is omitted, so the constructor's default applies, and cancel is null.
    MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen(
      buyerScreenInfo = MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen.BuyerScreenInfo.GlyphBuyerScreenInfo(
        buyerHeaderTitle = ResourceString(R.string.mpsdk_emoney_preparing_reader).localized(buyerLocale),
        buyerHeaderSubtitle = FixedText(amount).localized(buyerLocale)
      ),
      sellerScreenInfo = MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen.SellerScreenInfo.GlyphSellerScreenInfo(),
      brand = brand,
      title = ResourceString(R.string.mpsdk_emoney_preparing_reader).localized(sellerLocale),
      subtitle = TextModel.empty,
      glyph = MobilePaymentsSdkScreen.StatusScreen.Glyph.LOADING,
      amount = amount,
      breakdown = breakdown,
      cancel = null
    )
  }

  is PaymentEngineRendering.Emoney.CheckBalanceReadyForTap -> {
    // Balance check waiting for the first tap. The buyer title comes from a fixed brand string
    // resource. The call-to-action phrase fills its brand placeholder from brand in buyerLocale.
    // The cancel-check-balance string is resolved twice: once in sellerLocale for the seller's
    // TextButton exit, and once in buyerLocale for the Cancel label. Rewording that action
    // therefore touches both uses, and the CheckBalanceRetap branch repeats the same pair.
    MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen(
      buyerScreenInfo = MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen.BuyerScreenInfo.CtaBuyerScreenInfo(
        buyerTitle = ResourceString(R.string.mpsdk_emoney_brand_suica).localized(buyerLocale),
        buyerSubtitle = ResourceString(R.string.mpsdk_emoney_buyer_check_balance_tap_subtitle).localized(buyerLocale),
        buyerCallToActionTitle = PhraseModel(R.string.mpsdk_emoney_buyer_check_balance_tap_call_to_action_title)
          .with("brand", brand.humanReadableName(buyerLocale))
          .localized(buyerLocale)
      ),
      sellerScreenInfo = MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen.SellerScreenInfo.GlyphSellerScreenInfo(
        exitButton = ResourceString(R.string.mpsdk_emoney_cancel_check_balance)
          .localized(sellerLocale)
          .let(MobilePaymentsSdkScreen.StatusScreen.ExitButton::TextButton)
      ),
      brand = brand,
      title = ResourceString(R.string.mpsdk_emoney_seller_check_balance_tap_title)
        .localized(sellerLocale),
      subtitle = ResourceString(R.string.mpsdk_emoney_seller_check_balance_tap_subtitle)
        .localized(sellerLocale),
      glyph = MobilePaymentsSdkScreen.StatusScreen.Glyph.TAP_CARD,
      amount = amount,
      breakdown = breakdown,
      cancel = MobilePaymentsSdkScreen.Cancel(
        cancelLabel = ResourceString(R.string.mpsdk_emoney_cancel_check_balance).localized(buyerLocale),
        onCancel = cancelHandler
      )
    )
  }

  is PaymentEngineRendering.Emoney.PaymentReadyForTap -> {
    // Payment waiting for a tap. Both buyer and seller info get a BackButton exit, and the glyph
    // is TAP_CARD. brand.humanReadableName is called three times: twice with buyerLocale for the
    // buyer title and call to action, and once with sellerLocale for the seller title. Each side
    // therefore names the brand in its own language. The amount is the buyer subtitle, and the
    // Cancel uses the generic cancel-payment label rather than the check-balance one.
    MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen(
      buyerScreenInfo = MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen.BuyerScreenInfo.CtaBuyerScreenInfo(
        exitButton = MobilePaymentsSdkScreen.StatusScreen.ExitButton.BackButton,
        buyerTitle = PhraseModel(R.string.mpsdk_emoney_buyer_payment_tap_title)
          .with("brand", brand.humanReadableName(buyerLocale))
          .localized(buyerLocale),
        buyerSubtitle = FixedText(amount).localized(buyerLocale),
        buyerCallToActionTitle = PhraseModel(R.string.mpsdk_emoney_buyer_payment_tap_call_to_action_title)
          .with("brand", brand.humanReadableName(buyerLocale))
          .localized(buyerLocale),
        buyerCallToActionSubtitle = ResourceString(R.string.mpsdk_emoney_buyer_payment_tap_call_to_action_subtitle)
          .localized(buyerLocale)
      ),
      sellerScreenInfo = MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen.SellerScreenInfo.GlyphSellerScreenInfo(
        exitButton = MobilePaymentsSdkScreen.StatusScreen.ExitButton.BackButton
      ),
      brand = brand,
      title = PhraseModel(R.string.mpsdk_emoney_seller_payment_tap_card_title)
        .with("brand", brand.humanReadableName(sellerLocale))
        .localized(sellerLocale),
      subtitle = ResourceString(R.string.mpsdk_emoney_seller_payment_tap_card_subtitle)
        .localized(sellerLocale),
      glyph = MobilePaymentsSdkScreen.StatusScreen.Glyph.TAP_CARD,
      amount = amount,
      breakdown = breakdown,
      cancel = MobilePaymentsSdkScreen.Cancel(
        cancelLabel = ResourceString(R.string.mpsdk_cancel_payment).localized(buyerLocale),
        onCancel = cancelHandler
      )
    )
  }

  is PaymentEngineRendering.Emoney.MiryoReadyForTap -> {
    // Tap-again prompt for MiryoReadyForTap. The seller screen title is a phrase with two
    // placeholders: amount, wrapped in FixedText and localized for the seller, and brand. Both are
    // filled before the phrase itself is localized with sellerLocale. The buyer call-to-action
    // phrase is localized with no with() arguments. subtitle is empty and cancel is null.
    MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen(
      buyerScreenInfo = MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen.BuyerScreenInfo.CtaBuyerScreenInfo(
        buyerTitle = PhraseModel(R.string.mpsdk_emoney_miryo_buyer_tap_again_title)
          .with("brand", brand.humanReadableName(buyerLocale))
          .localized(buyerLocale),
        buyerSubtitle = FixedText(amount).localized(buyerLocale),
        buyerCallToActionTitle = PhraseModel(R.string.mpsdk_emoney_miryo_buyer_tap_again_call_to_action_title)
          .localized(buyerLocale),
      ),
      sellerScreenInfo = MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen.SellerScreenInfo.GlyphSellerScreenInfo(
        sellerScreenTitle = PhraseModel(R.string.mpsdk_emoney_seller_check_balance_title)
          .with("amount", FixedText(amount).localized(sellerLocale))
          .with("brand", brand.humanReadableName(sellerLocale))
          .localized(sellerLocale),
      ),
      brand = brand,
      title = ResourceString(R.string.mpsdk_emoney_seller_tap_again_title).localized(sellerLocale),
      subtitle = TextModel.empty,
      glyph = MobilePaymentsSdkScreen.StatusScreen.Glyph.TAP_CARD,
      amount = amount,
      breakdown = breakdown,
      cancel = null
    )
  }

  is PaymentEngineRendering.Emoney.CheckBalanceRetap -> {
    // Second tap for a balance check. It mirrors CheckBalanceReadyForTap: the same buyer title and
    // subtitle, the same seller TextButton exit, and the same cancel-check-balance Cancel. It
    // differs only in the tap-again call-to-action string and the tap-again seller subtitle. The
    // seller title uses PhraseModel around the same resource the first-tap branch wraps in
    // ResourceString, and it is given no placeholders.
    MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen(
      buyerScreenInfo = MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen.BuyerScreenInfo.CtaBuyerScreenInfo(
        buyerTitle = ResourceString(R.string.mpsdk_emoney_brand_suica).localized(buyerLocale),
        buyerSubtitle = ResourceString(R.string.mpsdk_emoney_buyer_check_balance_tap_subtitle).localized(buyerLocale),
        buyerCallToActionTitle = PhraseModel(R.string.mpsdk_emoney_buyer_check_balance_tap_again_call_to_action_title)
          .with("brand", brand.humanReadableName(buyerLocale))
          .localized(buyerLocale)
      ),
      sellerScreenInfo = MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen.SellerScreenInfo.GlyphSellerScreenInfo(
        exitButton = ResourceString(R.string.mpsdk_emoney_cancel_check_balance)
          .localized(sellerLocale)
          .let(MobilePaymentsSdkScreen.StatusScreen.ExitButton::TextButton)
      ),
      brand = brand,
      title = PhraseModel(R.string.mpsdk_emoney_seller_check_balance_tap_title)
        .localized(sellerLocale),
      subtitle = ResourceString(R.string.mpsdk_emoney_seller_check_balance_tap_again_subtitle)
        .localized(sellerLocale),
      glyph = MobilePaymentsSdkScreen.StatusScreen.Glyph.TAP_CARD,
      amount = amount,
      breakdown = breakdown,
      cancel =  MobilePaymentsSdkScreen.Cancel(
        cancelLabel = ResourceString(R.string.mpsdk_emoney_cancel_check_balance).localized(buyerLocale),
        onCancel = cancelHandler
      )
    )
  }

  is PaymentEngineRendering.Emoney.PaymentRetap -> {
    // Payment retap. The buyer title and call to action both fill brand in buyerLocale, and the
    // amount is the buyer subtitle. The seller side uses default GlyphSellerScreenInfo with the
    // tap-again title and an empty subtitle. retry is passed as null explicitly here, while the
    // earlier branches leave it to the constructor default. cancel is null, so no Cancel is
    // offered.
    MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen(
      buyerScreenInfo = MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen.BuyerScreenInfo.CtaBuyerScreenInfo(
        buyerTitle = PhraseModel(R.string.mpsdk_emoney_buyer_tap_again_title)
          .with("brand", brand.humanReadableName(buyerLocale))
          .localized(buyerLocale),
        buyerSubtitle = FixedText(amount).localized(buyerLocale),
        buyerCallToActionTitle = PhraseModel(R.string.mpsdk_emoney_buyer_tap_again_call_to_action_title)
          .with("brand", brand.humanReadableName(buyerLocale))
          .localized(buyerLocale)
      ),
      sellerScreenInfo = MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen.SellerScreenInfo.GlyphSellerScreenInfo(),
      brand = brand,
      title = ResourceString(R.string.mpsdk_emoney_seller_tap_again_title).localized(sellerLocale),
      subtitle = TextModel.empty,
      retry = null,
      glyph = MobilePaymentsSdkScreen.StatusScreen.Glyph.TAP_CARD,
      amount = amount,
      breakdown = breakdown,
      cancel = null
    )
  }

  is PaymentEngineRendering.Emoney.Canceling -> {
    // Shown while a cancel is being processed. brand is null, unlike every other branch of this
    // function, and the LOADING glyph is used. The canceling string appears both as the buyer
    // header and as the seller title; it is wrapped in PhraseModel but given no placeholders.
    // cancel is null.
    MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen(
      buyerScreenInfo = MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen.BuyerScreenInfo.GlyphBuyerScreenInfo(
        buyerHeaderTitle = PhraseModel(R.string.mpsdk_emoney_canceling).localized(buyerLocale)
      ),
      sellerScreenInfo = MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen.SellerScreenInfo.GlyphSellerScreenInfo(),
      brand = null,
      title = PhraseModel(R.string.mpsdk_emoney_canceling).localized(sellerLocale),
      subtitle = TextModel.empty,
      glyph = MobilePaymentsSdkScreen.StatusScreen.Glyph.LOADING,
      amount = amount,
      breakdown = breakdown,
      cancel = null
    )
  }

}

/**
 * Builds the screen for an e-money error that ends the flow. Every branch sets a null brand and
 * the ERROR glyph, and wires a Cancel to the cancelHandler parameter, which is non-null here. None
 * passes a Retry: three set it to null, and MiryoCurrentBalanceMessage omits it. moneyFormatter is
 * used only by the first two branches, which convert their balance field with toProtoMoney before
 * formatting. With no else branch, a new reason subtype fails to compile until it is mapped here.
 */
fun PaymentEngineRendering.EmoneyFatalError.EmoneyFatalErrorReason.toMobilePaymentsSdkScreen(
  moneyFormatter: Formatter<Money>,
  sellerLocale: Locale,
  buyerLocale: Locale,
  amount: String,
  breakdown: TextModel<CharSequence>,
  cancelHandler: () -> Unit
): MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen = when (this) {
  is PaymentEngineRendering.EmoneyFatalError.EmoneyFatalErrorReason.NoValidReaderConnectedInMiryo -> {
    // The no-reader phrase is built twice, once for each locale, and previousBalance is converted
    // and formatted again each time. The same moneyFormatter produces both money texts, while the
    // surrounding phrase follows the side's locale. The payment-error-cancel string is used three
    // ways: as the buyer header title, as the seller button text, and as the Cancel label. The
    // seller title is the generic payment-error title, and the subtitle is empty.
    MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen(
      buyerScreenInfo = MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen.BuyerScreenInfo.FatalBuyerScreenInfo(
        buyerTitle = PhraseModel(R.string.mpsdk_emoney_miryo_error_no_reader)
          .with("previous_balance", previousBalance.toProtoMoney().formatWith(moneyFormatter))
          .localized(buyerLocale),
        buyerHeaderTitle = ResourceString(R.string.mpsdk_emoney_payment_error_cancel).localized(buyerLocale)
      ),
      sellerScreenInfo = MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen.SellerScreenInfo.FatalSellerScreenInfo(
        sellerBodyText = PhraseModel(R.string.mpsdk_emoney_miryo_error_no_reader)
          .with("previous_balance", previousBalance.toProtoMoney().formatWith(moneyFormatter))
          .localized(sellerLocale),
        sellerButtonText = ResourceString(R.string.mpsdk_emoney_payment_error_cancel).localized(sellerLocale)
      ),
      brand = null,
      title = ResourceString(R.string.mpsdk_emoney_payment_error_title).localized(sellerLocale),
      subtitle = TextModel.empty,
      retry = null,
      glyph = MobilePaymentsSdkScreen.StatusScreen.Glyph.ERROR,
      amount = amount,
      breakdown = breakdown,
      cancel = MobilePaymentsSdkScreen.Cancel(
        cancelLabel = ResourceString(R.string.mpsdk_emoney_payment_error_cancel).localized(buyerLocale),
        onCancel = cancelHandler
      )
    )
  }

  is PaymentEngineRendering.EmoneyFatalError.EmoneyFatalErrorReason.MiryoCurrentBalanceMessage -> {
    // Shows the card's balance field through a balance placeholder in a phrase built once per
    // locale. The miryo error title and subtitle strings are placed differently on each side. For
    // the buyer they fill buyerSubtitle and buyerButtonText. For the seller they are the screen
    // title and subtitle. retry is omitted, so the constructor default applies.
    MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen(
      buyerScreenInfo = MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen.BuyerScreenInfo.FatalBuyerScreenInfo(
        buyerTitle = PhraseModel(R.string.mpsdk_emoney_seller_miryo_failure_subtitle)
          .with("balance", balance.toProtoMoney().formatWith(moneyFormatter))
          .localized(buyerLocale),
        buyerSubtitle = ResourceString(R.string.mpsdk_emoney_payment_error_miryo_title).localized(buyerLocale),
        buyerButtonText = ResourceString(R.string.mpsdk_emoney_payment_error_miryo_subtitle).localized(buyerLocale),
        buyerHeaderTitle = ResourceString(R.string.mpsdk_emoney_payment_error_cancel).localized(buyerLocale)
      ),
      sellerScreenInfo = MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen.SellerScreenInfo.FatalSellerScreenInfo(
        sellerBodyText = PhraseModel(R.string.mpsdk_emoney_seller_miryo_failure_subtitle)
          .with("balance", balance.toProtoMoney().formatWith(moneyFormatter))
          .localized(sellerLocale),
        sellerButtonText = ResourceString(R.string.mpsdk_emoney_payment_error_cancel).localized(sellerLocale)
      ),
      brand = null,
      title = ResourceString(R.string.mpsdk_emoney_payment_error_miryo_title).localized(sellerLocale),
      subtitle = ResourceString(R.string.mpsdk_emoney_payment_error_miryo_subtitle).localized(sellerLocale),
      glyph = MobilePaymentsSdkScreen.StatusScreen.Glyph.ERROR,
      amount = amount,
      breakdown = breakdown,
      cancel = MobilePaymentsSdkScreen.Cancel(
        cancelLabel = ResourceString(R.string.mpsdk_emoney_payment_error_cancel).localized(buyerLocale),
        onCancel = cancelHandler
      )
    )
  }

  is PaymentEngineRendering.EmoneyFatalError.EmoneyFatalErrorReason.ServerAuthError,
  is PaymentEngineRendering.EmoneyFatalError.EmoneyFatalErrorReason.NetworkError,
  is PaymentEngineRendering.EmoneyFatalError.EmoneyFatalErrorReason.Miryo,
  is PaymentEngineRendering.EmoneyFatalError.EmoneyFatalErrorReason.UnsupportedCheckBalanceState,
  is PaymentEngineRendering.EmoneyFatalError.EmoneyFatalErrorReason.UnsupportedPaymentProcessingState,
  is PaymentEngineRendering.EmoneyFatalError.EmoneyFatalErrorReason.CardReaderRemoved -> {
    // Six reasons share one generic error screen with no reason-specific text. A reason that
    // needs its own wording must first be moved out of this list into its own branch.
    MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen(
      buyerScreenInfo = MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen.BuyerScreenInfo.FatalBuyerScreenInfo(
        buyerSubtitle = ResourceString(R.string.mpsdk_emoney_payment_error_title).localized(buyerLocale),
        buyerButtonText = ResourceString(R.string.mpsdk_emoney_payment_error_subtitle).localized(buyerLocale),
        buyerHeaderTitle = ResourceString(R.string.mpsdk_emoney_payment_error_cancel).localized(buyerLocale)
      ),
      sellerScreenInfo = MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen.SellerScreenInfo.FatalSellerScreenInfo(
        sellerButtonText = ResourceString(R.string.mpsdk_emoney_payment_error_cancel).localized(sellerLocale)
      ),
      brand = null,
      title = ResourceString(R.string.mpsdk_emoney_payment_error_title).localized(sellerLocale),
      subtitle = ResourceString(R.string.mpsdk_emoney_payment_error_subtitle).localized(sellerLocale),
      retry = null,
      glyph = MobilePaymentsSdkScreen.StatusScreen.Glyph.ERROR,
      amount = amount,
      breakdown = breakdown,
      cancel = MobilePaymentsSdkScreen.Cancel(
        cancelLabel = ResourceString(R.string.mpsdk_emoney_payment_error_cancel).localized(buyerLocale),
        onCancel = cancelHandler
      )
    )
  }

  is PaymentEngineRendering.EmoneyFatalError.EmoneyFatalErrorReason.UnsupportedCheckBalanceCardBrand -> {
    // The buyer header, subtitle and button text, the seller button and the Cancel label all use
    // balance-check error strings. The seller title and subtitle, however, come from the same
    // payment-error strings used by the shared branch above. Changing the seller wording for this
    // case means replacing those two arguments, not editing the shared strings.
    MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen(
      buyerScreenInfo = MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen.BuyerScreenInfo.FatalBuyerScreenInfo(
        buyerSubtitle = ResourceString(R.string.mpsdk_emoney_balance_check_error_title).localized(buyerLocale),
        buyerButtonText = ResourceString(R.string.mpsdk_emoney_balance_check_error_subtitle).localized(buyerLocale),
        buyerHeaderTitle = ResourceString(R.string.mpsdk_emoney_balance_check_error_cancel).localized(buyerLocale)
      ),
      sellerScreenInfo = MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen.SellerScreenInfo.FatalSellerScreenInfo(
        sellerButtonText = ResourceString(R.string.mpsdk_emoney_balance_check_error_cancel).localized(sellerLocale)
      ),
      brand = null,
      title = ResourceString(R.string.mpsdk_emoney_payment_error_title).localized(sellerLocale),
      subtitle = ResourceString(R.string.mpsdk_emoney_payment_error_subtitle).localized(sellerLocale),
      retry = null,
      glyph = MobilePaymentsSdkScreen.StatusScreen.Glyph.ERROR,
      amount = amount,
      breakdown = breakdown,
      cancel = MobilePaymentsSdkScreen.Cancel(
        cancelLabel = ResourceString(R.string.mpsdk_emoney_balance_check_error_cancel).localized(buyerLocale),
        onCancel = cancelHandler
      )
    )
  }
}

/**
 * Builds the screen for an e-money error the flow can recover from. Unlike the other two mappers,
 * it returns the MobilePaymentsSdkScreen supertype, takes a nullable cancelHandler and a required
 * retryHandler, and reads brand and isCheckBalance from the reason itself. Every branch keeps
 * brand and uses the ERROR glyph, except EmoneyRetapWaiting, which shows TAP_CARD. Every branch
 * except EmoneyRetapWaiting attaches a Retry that calls retryHandler.
 */
fun PaymentEngineRendering.EmoneyRetryableError.EmoneyRetryableErrorReason.toMobilePaymentsSdkScreen(
  moneyFormatter: Formatter<Money>,
  sellerLocale: Locale,
  buyerLocale: Locale,
  amount: String,
  breakdown: TextModel<CharSequence>,
  cancelHandler: (() -> Unit)?,
  retryHandler: () -> Unit
): MobilePaymentsSdkScreen {
  // Buyer header, worded for a balance check or for a payment.
  val headerTitle = PhraseModel(
    if (isCheckBalance) R.string.mpsdk_emoney_buyer_check_balance_error_header_title
    else R.string.mpsdk_emoney_buyer_payment_error_header_title
  )
    .with("brand", brand.humanReadableName(buyerLocale))
    .localized(buyerLocale)

  // headerTitle is computed once before branching and reused as buyerSubtitle by most
  // RetryableBuyerScreenInfo branches. For example, with isCheckBalance false, the payment error
  // header string is chosen and its brand placeholder is filled with brand's name in buyerLocale.
  // With isCheckBalance true, the check-balance header string is used instead. The when has no
  // else branch, so a new reason subtype will not compile until it is mapped here.
  return when (this) {
  is PaymentEngineRendering.EmoneyRetryableError.EmoneyRetryableErrorReason.EmoneyInsufficientBalance -> {
    // Insufficient balance. The balance field goes through toProtoMoney and moneyFormatter twice:
    // once into the buyer header phrase, localized with buyerLocale, and once into the seller
    // subtitle, localized with sellerLocale. The Retry label is localized with buyerLocale. The
    // Cancel comes from createCancel, which returns null through the safe call when cancelHandler
    // is null.
    MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen(
      buyerScreenInfo = MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen.BuyerScreenInfo.RetryableBuyerScreenInfo(
        buyerTitle = FixedText(amount).localized(buyerLocale),
        buyerSubtitle = headerTitle,
        buyerHeaderSubtitle = ResourceString(R.string.mpsdk_emoney_payment_error_title).localized(buyerLocale),
        buyerHeaderTitle = PhraseModel(R.string.mpsdk_emoney_insufficient_funds)
          .with("balance", balance.toProtoMoney().formatWith(moneyFormatter))
          .localized(buyerLocale),
        buyerButtonText = ResourceString(R.string.mpsdk_retry_payment).localized(buyerLocale)
      ),
      sellerScreenInfo = MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen.SellerScreenInfo.RetryableSellerScreenInfo(
        sellerBodyText = ResourceString(R.string.mpsdk_emoney_seller_payment_error_body).localized(sellerLocale),
        sellerButtonText = ResourceString(R.string.mpsdk_cancel_payment).localized(sellerLocale)
      ),
      brand = brand,
      title = ResourceString(R.string.mpsdk_emoney_payment_error_title).localized(sellerLocale),
      subtitle = PhraseModel(R.string.mpsdk_emoney_insufficient_funds)
        .with("balance", balance.toProtoMoney().formatWith(moneyFormatter))
        .localized(sellerLocale),
      retry = MobilePaymentsSdkScreen.StatusScreen.Retry(
        retryLabel = ResourceString(R.string.mpsdk_retry_payment).localized(buyerLocale),
        onRetry = retryHandler
      ),
      glyph = MobilePaymentsSdkScreen.StatusScreen.Glyph.ERROR,
      amount = amount,
      breakdown = breakdown,
      cancel = cancelHandler?.createCancel(R.string.mpsdk_cancel_payment, buyerLocale)
    )
  }

  is PaymentEngineRendering.EmoneyRetryableError.EmoneyRetryableErrorReason.EmoneyRetapWaiting -> {
    // The only retryable reason shown as a tap prompt rather than an error. It uses a
    // CtaBuyerScreenInfo, the TAP_CARD glyph and retry null, so retryHandler is not used in this
    // branch. The seller TextButton exit and the optional Cancel both use the exit-checkout
    // string, each in its own locale.
    MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen(
      buyerScreenInfo = MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen.BuyerScreenInfo.CtaBuyerScreenInfo(
        buyerTitle = PhraseModel(R.string.mpsdk_emoney_buyer_tap_again_title)
          .with("brand", brand.humanReadableName(buyerLocale))
          .localized(buyerLocale),
        buyerSubtitle = FixedText(amount).localized(buyerLocale),
        buyerCallToActionTitle = PhraseModel(R.string.mpsdk_emoney_buyer_tap_again_call_to_action_title)
          .with("brand", brand.humanReadableName(buyerLocale))
          .localized(buyerLocale)
      ),
      sellerScreenInfo = MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen.SellerScreenInfo.GlyphSellerScreenInfo(
        exitButton = ResourceString(R.string.mpsdk_exit_checkout)
          .localized(sellerLocale)
          .let(MobilePaymentsSdkScreen.StatusScreen.ExitButton::TextButton)
      ),
      brand = brand,
      title = ResourceString(R.string.mpsdk_emoney_seller_tap_again_title).localized(sellerLocale),
      subtitle = TextModel.empty,
      retry = null,
      glyph = MobilePaymentsSdkScreen.StatusScreen.Glyph.TAP_CARD,
      amount = amount,
      breakdown = breakdown,
      cancel = cancelHandler?.createCancel(R.string.mpsdk_exit_checkout, buyerLocale)
    )
  }

  is PaymentEngineRendering.EmoneyRetryableError.EmoneyRetryableErrorReason.EmoneySeveralSuicaCard -> {
    // Several cards detected. The layout matches the insufficient-balance branch, but the message
    // is a fixed string rather than a balance phrase, placed as the buyer header and the seller
    // subtitle. The seller body and button use the shared payment-error body and cancel-payment
    // strings, as in most of the branches that follow.
    MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen(
      buyerScreenInfo = MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen.BuyerScreenInfo.RetryableBuyerScreenInfo(
        buyerTitle = FixedText(amount).localized(buyerLocale),
        buyerSubtitle = headerTitle,
        buyerHeaderSubtitle = ResourceString(R.string.mpsdk_emoney_payment_error_title).localized(buyerLocale),
        buyerHeaderTitle = ResourceString(R.string.mpsdk_emoney_tmn_msg_several_suica_card).localized(buyerLocale),
        buyerButtonText = ResourceString(R.string.mpsdk_retry_payment).localized(buyerLocale)
      ),
      sellerScreenInfo = MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen.SellerScreenInfo.RetryableSellerScreenInfo(
        sellerBodyText = ResourceString(R.string.mpsdk_emoney_seller_payment_error_body).localized(sellerLocale),
        sellerButtonText = ResourceString(R.string.mpsdk_cancel_payment).localized(sellerLocale)
      ),
      brand = brand,
      title = ResourceString(R.string.mpsdk_emoney_payment_error_title).localized(sellerLocale),
      subtitle = ResourceString(R.string.mpsdk_emoney_tmn_msg_several_suica_card).localized(sellerLocale),
      retry = MobilePaymentsSdkScreen.StatusScreen.Retry(
        retryLabel = ResourceString(R.string.mpsdk_retry_payment).localized(buyerLocale),
        onRetry = retryHandler
      ),
      glyph = MobilePaymentsSdkScreen.StatusScreen.Glyph.ERROR,
      amount = amount,
      breakdown = breakdown,
      cancel = cancelHandler?.let {
        // Inside let, the cancelHandler parameter is smart-cast to non-null, so this builds the
        // same Cancel that createCancel with the cancel-payment string and buyerLocale would. When
        // cancelHandler is null, the whole let expression yields null and cancel is null.
        MobilePaymentsSdkScreen.Cancel(
          cancelLabel = ResourceString(R.string.mpsdk_cancel_payment).localized(buyerLocale),
          onCancel = cancelHandler
        )
      }
    )
  }

  is PaymentEngineRendering.EmoneyRetryableError.EmoneyRetryableErrorReason.EmoneyReadError -> {
    // Read failure. The buyer subtitle phrase is built here from the payment error header string
    // with brand filled in. The read-error string is used as both the buyer header title and the
    // seller subtitle, each localized for its own side.
    MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen(
      buyerScreenInfo = MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen.BuyerScreenInfo.RetryableBuyerScreenInfo(
        buyerTitle = FixedText(amount).localized(buyerLocale),
        buyerSubtitle = PhraseModel(R.string.mpsdk_emoney_buyer_payment_error_header_title)
          .with("brand", brand.humanReadableName(buyerLocale))
          .localized(buyerLocale),
        buyerHeaderSubtitle = ResourceString(R.string.mpsdk_emoney_payment_error_title).localized(buyerLocale),
        buyerHeaderTitle = ResourceString(R.string.mpsdk_emoney_tmn_msg_read_error).localized(buyerLocale),
        buyerButtonText = ResourceString(R.string.mpsdk_retry_payment).localized(buyerLocale)
      ),
      sellerScreenInfo = MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen.SellerScreenInfo.RetryableSellerScreenInfo(
        sellerBodyText = ResourceString(R.string.mpsdk_emoney_seller_payment_error_body).localized(sellerLocale),
        sellerButtonText = ResourceString(R.string.mpsdk_cancel_payment).localized(sellerLocale)
      ),
      brand = brand,
      title = ResourceString(R.string.mpsdk_emoney_payment_error_title).localized(sellerLocale),
      subtitle = ResourceString(R.string.mpsdk_emoney_tmn_msg_read_error).localized(sellerLocale),
      retry = MobilePaymentsSdkScreen.StatusScreen.Retry(
        retryLabel = ResourceString(R.string.mpsdk_retry_payment).localized(buyerLocale),
        onRetry = retryHandler
      ),
      glyph = MobilePaymentsSdkScreen.StatusScreen.Glyph.ERROR,
      amount = amount,
      breakdown = breakdown,
      cancel = cancelHandler?.let {
        MobilePaymentsSdkScreen.Cancel(
          cancelLabel = ResourceString(R.string.mpsdk_cancel_payment).localized(buyerLocale),
          onCancel = cancelHandler
        )
      }
    )
  }

  is PaymentEngineRendering.EmoneyRetryableError.EmoneyRetryableErrorReason.EmoneyWriteError -> {
    // Write failure. The structure matches the read-error branch, but buyerSubtitle is
    // headerTitle, so its wording follows isCheckBalance. The write-error string is the message on
    // both sides.
    MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen(
      buyerScreenInfo = MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen.BuyerScreenInfo.RetryableBuyerScreenInfo(
        buyerTitle = FixedText(amount).localized(buyerLocale),
        buyerSubtitle = headerTitle,
        buyerHeaderSubtitle = ResourceString(R.string.mpsdk_emoney_payment_error_title).localized(buyerLocale),
        buyerHeaderTitle = ResourceString(R.string.mpsdk_emoney_tmn_msg_write_error).localized(buyerLocale),
        buyerButtonText = ResourceString(R.string.mpsdk_retry_payment).localized(buyerLocale)
      ),
      sellerScreenInfo = MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen.SellerScreenInfo.RetryableSellerScreenInfo(
        sellerBodyText = ResourceString(R.string.mpsdk_emoney_seller_payment_error_body).localized(sellerLocale),
        sellerButtonText = ResourceString(R.string.mpsdk_cancel_payment).localized(sellerLocale)
      ),
      brand = brand,
      title = ResourceString(R.string.mpsdk_emoney_payment_error_title).localized(sellerLocale),
      subtitle = ResourceString(R.string.mpsdk_emoney_tmn_msg_write_error).localized(sellerLocale),
      retry = MobilePaymentsSdkScreen.StatusScreen.Retry(
        retryLabel = ResourceString(R.string.mpsdk_retry_payment).localized(buyerLocale),
        onRetry = retryHandler
      ),
      glyph = MobilePaymentsSdkScreen.StatusScreen.Glyph.ERROR,
      amount = amount,
      breakdown = breakdown,
      cancel = cancelHandler?.let {
        MobilePaymentsSdkScreen.Cancel(
          cancelLabel = ResourceString(R.string.mpsdk_cancel_payment).localized(buyerLocale),
          onCancel = cancelHandler
        )
      }
    )
  }

  is PaymentEngineRendering.EmoneyRetryableError.EmoneyRetryableErrorReason.EmoneyInvalidCard -> {
    // Invalid card. The invalid-card string fills the buyer header title and the seller subtitle.
    // Everything else matches the other fixed-message branches: the amount as buyer title, a Retry
    // calling retryHandler with a label in buyerLocale, and a Cancel only when a handler is given.
    MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen(
      buyerScreenInfo = MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen.BuyerScreenInfo.RetryableBuyerScreenInfo(
        buyerTitle = FixedText(amount).localized(buyerLocale),
        buyerSubtitle = headerTitle,
        buyerHeaderSubtitle = ResourceString(R.string.mpsdk_emoney_payment_error_title).localized(buyerLocale),
        buyerHeaderTitle = ResourceString(R.string.mpsdk_emoney_tmn_msg_invalid_card).localized(buyerLocale),
        buyerButtonText = ResourceString(R.string.mpsdk_retry_payment).localized(buyerLocale)
      ),
      sellerScreenInfo = MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen.SellerScreenInfo.RetryableSellerScreenInfo(
        sellerBodyText = ResourceString(R.string.mpsdk_emoney_seller_payment_error_body).localized(sellerLocale),
        sellerButtonText = ResourceString(R.string.mpsdk_cancel_payment).localized(sellerLocale)
      ),
      brand = brand,
      title = ResourceString(R.string.mpsdk_emoney_payment_error_title).localized(sellerLocale),
      subtitle = ResourceString(R.string.mpsdk_emoney_tmn_msg_invalid_card).localized(sellerLocale),
      retry = MobilePaymentsSdkScreen.StatusScreen.Retry(
        retryLabel = ResourceString(R.string.mpsdk_retry_payment).localized(buyerLocale),
        onRetry = retryHandler
      ),
      glyph = MobilePaymentsSdkScreen.StatusScreen.Glyph.ERROR,
      amount = amount,
      breakdown = breakdown,
      cancel = cancelHandler?.let {
        MobilePaymentsSdkScreen.Cancel(
          cancelLabel = ResourceString(R.string.mpsdk_cancel_payment).localized(buyerLocale),
          onCancel = cancelHandler
        )
      }
    )
  }

  is PaymentEngineRendering.EmoneyRetryableError.EmoneyRetryableErrorReason.EmoneyDifferentCard,
  is PaymentEngineRendering.EmoneyRetryableError.EmoneyRetryableErrorReason.EmoneyWrongCardError -> {
    // Two reason subtypes share this branch, so EmoneyDifferentCard and EmoneyWrongCardError both
    // show the different-card message. Giving either one its own wording means moving it into a
    // separate branch; the when stays exhaustive only if every subtype still appears somewhere.
    MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen(
      buyerScreenInfo = MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen.BuyerScreenInfo.RetryableBuyerScreenInfo(
        buyerTitle = FixedText(amount).localized(buyerLocale),
        buyerSubtitle = headerTitle,
        buyerHeaderSubtitle = ResourceString(R.string.mpsdk_emoney_payment_error_title).localized(buyerLocale),
        buyerHeaderTitle = ResourceString(R.string.mpsdk_emoney_tmn_msg_different_card).localized(buyerLocale),
        buyerButtonText = ResourceString(R.string.mpsdk_retry_payment).localized(buyerLocale)
      ),
      sellerScreenInfo = MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen.SellerScreenInfo.RetryableSellerScreenInfo(
        sellerBodyText = ResourceString(R.string.mpsdk_emoney_seller_payment_error_body).localized(sellerLocale),
        sellerButtonText = ResourceString(R.string.mpsdk_cancel_payment).localized(sellerLocale)
      ),
      brand = brand,
      title = ResourceString(R.string.mpsdk_emoney_payment_error_title).localized(sellerLocale),
      subtitle = ResourceString(R.string.mpsdk_emoney_tmn_msg_different_card).localized(sellerLocale),
      retry = MobilePaymentsSdkScreen.StatusScreen.Retry(
        retryLabel = ResourceString(R.string.mpsdk_retry_payment).localized(buyerLocale),
        onRetry = retryHandler
      ),
      glyph = MobilePaymentsSdkScreen.StatusScreen.Glyph.ERROR,
      amount = amount,
      breakdown = breakdown,
      cancel = cancelHandler?.let {
        MobilePaymentsSdkScreen.Cancel(
          cancelLabel = ResourceString(R.string.mpsdk_cancel_payment).localized(buyerLocale),
          onCancel = cancelHandler
        )
      }
    )
  }

  is PaymentEngineRendering.EmoneyRetryableError.EmoneyRetryableErrorReason.EmoneyCommonError -> {
    // Common error. The common-error string fills the buyer header and the seller subtitle. This
    // branch is not a catch-all: EmoneyOtherMessage and EmoneyMalformedBalance below have their
    // own branches with other strings.
    MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen(
      buyerScreenInfo = MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen.BuyerScreenInfo.RetryableBuyerScreenInfo(
        buyerTitle = FixedText(amount).localized(buyerLocale),
        buyerSubtitle = headerTitle,
        buyerHeaderSubtitle = ResourceString(R.string.mpsdk_emoney_payment_error_title).localized(buyerLocale),
        buyerHeaderTitle = ResourceString(R.string.mpsdk_emoney_tmn_msg_common_error).localized(buyerLocale),
        buyerButtonText = ResourceString(R.string.mpsdk_retry_payment).localized(buyerLocale)
      ),
      sellerScreenInfo = MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen.SellerScreenInfo.RetryableSellerScreenInfo(
        sellerBodyText = ResourceString(R.string.mpsdk_emoney_seller_payment_error_body).localized(sellerLocale),
        sellerButtonText = ResourceString(R.string.mpsdk_cancel_payment).localized(sellerLocale)
      ),
      brand = brand,
      title = ResourceString(R.string.mpsdk_emoney_payment_error_title).localized(sellerLocale),
      subtitle = ResourceString(R.string.mpsdk_emoney_tmn_msg_common_error).localized(sellerLocale),
      retry = MobilePaymentsSdkScreen.StatusScreen.Retry(
        retryLabel = ResourceString(R.string.mpsdk_retry_payment).localized(buyerLocale),
        onRetry = retryHandler
      ),
      glyph = MobilePaymentsSdkScreen.StatusScreen.Glyph.ERROR,
      amount = amount,
      breakdown = breakdown,
      cancel = cancelHandler?.let {
        MobilePaymentsSdkScreen.Cancel(
          cancelLabel = ResourceString(R.string.mpsdk_cancel_payment).localized(buyerLocale),
          onCancel = cancelHandler
        )
      }
    )
  }

  is PaymentEngineRendering.EmoneyRetryableError.EmoneyRetryableErrorReason.EmoneyExceededLimitAmount -> {
    // Amount over limit. The exceeded-limit message is a plain ResourceString, not a phrase, so no
    // limit figure is inserted into it. The transaction amount appears only as the buyer title.
    MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen(
      buyerScreenInfo = MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen.BuyerScreenInfo.RetryableBuyerScreenInfo(
        buyerTitle = FixedText(amount).localized(buyerLocale),
        buyerSubtitle = headerTitle,
        buyerHeaderSubtitle = ResourceString(R.string.mpsdk_emoney_payment_error_title).localized(buyerLocale),
        buyerHeaderTitle = ResourceString(R.string.mpsdk_emoney_tmn_msg_exceeded_limit_amount).localized(buyerLocale),
        buyerButtonText = ResourceString(R.string.mpsdk_retry_payment).localized(buyerLocale)
      ),
      sellerScreenInfo = MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen.SellerScreenInfo.RetryableSellerScreenInfo(
        sellerBodyText = ResourceString(R.string.mpsdk_emoney_seller_payment_error_body).localized(sellerLocale),
        sellerButtonText = ResourceString(R.string.mpsdk_cancel_payment).localized(sellerLocale)
      ),
      brand = brand,
      title = ResourceString(R.string.mpsdk_emoney_payment_error_title).localized(sellerLocale),
      subtitle = ResourceString(R.string.mpsdk_emoney_tmn_msg_exceeded_limit_amount).localized(sellerLocale),
      retry = MobilePaymentsSdkScreen.StatusScreen.Retry(
        retryLabel = ResourceString(R.string.mpsdk_retry_payment).localized(buyerLocale),
        onRetry = retryHandler
      ),
      glyph = MobilePaymentsSdkScreen.StatusScreen.Glyph.ERROR,
      amount = amount,
      breakdown = breakdown,
      cancel = cancelHandler?.let {
        MobilePaymentsSdkScreen.Cancel(
          cancelLabel = ResourceString(R.string.mpsdk_cancel_payment).localized(buyerLocale),
          onCancel = cancelHandler
        )
      }
    )
  }

  is PaymentEngineRendering.EmoneyRetryableError.EmoneyRetryableErrorReason.EmoneyExpiredCard -> {
    // Expired card. A fixed expired-card message is shown on both sides. What Retry does is
    // decided entirely by retryHandler, which this mapper only forwards.
    MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen(
      buyerScreenInfo = MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen.BuyerScreenInfo.RetryableBuyerScreenInfo(
        buyerTitle = FixedText(amount).localized(buyerLocale),
        buyerSubtitle = headerTitle,
        buyerHeaderSubtitle = ResourceString(R.string.mpsdk_emoney_payment_error_title).localized(buyerLocale),
        buyerHeaderTitle = ResourceString(R.string.mpsdk_emoney_tmn_msg_expired_card).localized(buyerLocale),
        buyerButtonText = ResourceString(R.string.mpsdk_retry_payment).localized(buyerLocale)
      ),
      sellerScreenInfo = MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen.SellerScreenInfo.RetryableSellerScreenInfo(
        sellerBodyText = ResourceString(R.string.mpsdk_emoney_seller_payment_error_body).localized(sellerLocale),
        sellerButtonText = ResourceString(R.string.mpsdk_cancel_payment).localized(sellerLocale)
      ),
      brand = brand,
      title = ResourceString(R.string.mpsdk_emoney_payment_error_title).localized(sellerLocale),
      subtitle = ResourceString(R.string.mpsdk_emoney_tmn_msg_expired_card).localized(sellerLocale),
      retry = MobilePaymentsSdkScreen.StatusScreen.Retry(
        retryLabel = ResourceString(R.string.mpsdk_retry_payment).localized(buyerLocale),
        onRetry = retryHandler
      ),
      glyph = MobilePaymentsSdkScreen.StatusScreen.Glyph.ERROR,
      amount = amount,
      breakdown = breakdown,
      cancel = cancelHandler?.let {
        MobilePaymentsSdkScreen.Cancel(
          cancelLabel = ResourceString(R.string.mpsdk_cancel_payment).localized(buyerLocale),
          onCancel = cancelHandler
        )
      }
    )
  }

  is PaymentEngineRendering.EmoneyRetryableError.EmoneyRetryableErrorReason.EmoneyLockedMobileService -> {
    // Locked mobile service. The layout is the same as the other fixed-message branches, with the
    // locked-mobile-service string as the buyer header title and the seller subtitle.
    MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen(
      buyerScreenInfo = MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen.BuyerScreenInfo.RetryableBuyerScreenInfo(
        buyerTitle = FixedText(amount).localized(buyerLocale),
        buyerSubtitle = headerTitle,
        buyerHeaderSubtitle = ResourceString(R.string.mpsdk_emoney_payment_error_title).localized(buyerLocale),
        buyerHeaderTitle = ResourceString(R.string.mpsdk_emoney_tmn_msg_locked_mobile_service).localized(buyerLocale),
        buyerButtonText = ResourceString(R.string.mpsdk_retry_payment).localized(buyerLocale)
      ),
      sellerScreenInfo = MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen.SellerScreenInfo.RetryableSellerScreenInfo(
        sellerBodyText = ResourceString(R.string.mpsdk_emoney_seller_payment_error_body).localized(sellerLocale),
        sellerButtonText = ResourceString(R.string.mpsdk_cancel_payment).localized(sellerLocale)
      ),
      brand = brand,
      title = ResourceString(R.string.mpsdk_emoney_payment_error_title).localized(sellerLocale),
      subtitle = ResourceString(R.string.mpsdk_emoney_tmn_msg_locked_mobile_service).localized(sellerLocale),
      retry = MobilePaymentsSdkScreen.StatusScreen.Retry(
        retryLabel = ResourceString(R.string.mpsdk_retry_payment).localized(buyerLocale),
        onRetry = retryHandler
      ),
      glyph = MobilePaymentsSdkScreen.StatusScreen.Glyph.ERROR,
      amount = amount,
      breakdown = breakdown,
      cancel = cancelHandler?.let {
        MobilePaymentsSdkScreen.Cancel(
          cancelLabel = ResourceString(R.string.mpsdk_cancel_payment).localized(buyerLocale),
          onCancel = cancelHandler
        )
      }
    )
  }

  is PaymentEngineRendering.EmoneyRetryableError.EmoneyRetryableErrorReason.EmoneyPaymentPollingTimeout -> {
    // Payment polling timeout. The reader-timed-out string is the message on both sides. The
    // check-balance timeout branch below reuses that message but switches the titles, the seller
    // button and the Cancel label to check-balance strings.
    MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen(
      buyerScreenInfo = MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen.BuyerScreenInfo.RetryableBuyerScreenInfo(
        buyerTitle = FixedText(amount).localized(buyerLocale),
        buyerSubtitle = headerTitle,
        buyerHeaderSubtitle = ResourceString(R.string.mpsdk_emoney_payment_error_title).localized(buyerLocale),
        buyerHeaderTitle = ResourceString(R.string.mpsdk_emoney_reader_timed_out).localized(buyerLocale),
        buyerButtonText = ResourceString(R.string.mpsdk_retry_payment).localized(buyerLocale)
      ),
      sellerScreenInfo = MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen.SellerScreenInfo.RetryableSellerScreenInfo(
        sellerBodyText = ResourceString(R.string.mpsdk_emoney_seller_payment_error_body).localized(sellerLocale),
        sellerButtonText = ResourceString(R.string.mpsdk_cancel_payment).localized(sellerLocale)
      ),
      brand = brand,
      title = ResourceString(R.string.mpsdk_emoney_payment_error_title).localized(sellerLocale),
      subtitle = ResourceString(R.string.mpsdk_emoney_reader_timed_out).localized(sellerLocale),
      retry = MobilePaymentsSdkScreen.StatusScreen.Retry(
        retryLabel = ResourceString(R.string.mpsdk_retry_payment).localized(buyerLocale),
        onRetry = retryHandler
      ),
      glyph = MobilePaymentsSdkScreen.StatusScreen.Glyph.ERROR,
      amount = amount,
      breakdown = breakdown,
      cancel = cancelHandler?.let {
        MobilePaymentsSdkScreen.Cancel(
          cancelLabel = ResourceString(R.string.mpsdk_cancel_payment).localized(buyerLocale),
          onCancel = cancelHandler
        )
      }
    )
  }

  is PaymentEngineRendering.EmoneyRetryableError.EmoneyRetryableErrorReason.EmoneyCheckBalancePollingTimeout -> {
    // Builds the check-balance header phrase directly, so the buyer subtitle uses check-balance
    // wording whatever isCheckBalance holds. The buyer header subtitle and the seller title use
    // the check-balance error title. The seller body is still the payment error body string, and
    // the Retry label is the retry-payment string.
    MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen(
      buyerScreenInfo = MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen.BuyerScreenInfo.RetryableBuyerScreenInfo(
        buyerTitle = FixedText(amount).localized(buyerLocale),
        buyerSubtitle = PhraseModel(R.string.mpsdk_emoney_buyer_check_balance_error_header_title)
          .with("brand", brand.humanReadableName(buyerLocale))
          .localized(buyerLocale),
        buyerHeaderSubtitle = ResourceString(R.string.mpsdk_emoney_check_balance_error_title).localized(buyerLocale),
        buyerHeaderTitle = ResourceString(R.string.mpsdk_emoney_reader_timed_out).localized(buyerLocale),
        buyerButtonText = ResourceString(R.string.mpsdk_retry_payment).localized(buyerLocale)
      ),
      sellerScreenInfo = MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen.SellerScreenInfo.RetryableSellerScreenInfo(
        sellerBodyText = ResourceString(R.string.mpsdk_emoney_seller_payment_error_body).localized(sellerLocale),
        sellerButtonText = ResourceString(R.string.mpsdk_emoney_cancel_check_balance).localized(sellerLocale)
      ),
      brand = brand,
      title = ResourceString(R.string.mpsdk_emoney_check_balance_error_title).localized(sellerLocale),
      subtitle = ResourceString(R.string.mpsdk_emoney_reader_timed_out).localized(sellerLocale),
      retry = MobilePaymentsSdkScreen.StatusScreen.Retry(
        retryLabel = ResourceString(R.string.mpsdk_retry_payment).localized(buyerLocale),
        onRetry = retryHandler
      ),
      glyph = MobilePaymentsSdkScreen.StatusScreen.Glyph.ERROR,
      amount = amount,
      breakdown = breakdown,
      cancel = cancelHandler?.let {
        // The Cancel label here is the cancel-check-balance string, matching the seller button
        // text above, rather than cancel-payment.
        MobilePaymentsSdkScreen.Cancel(
          cancelLabel = ResourceString(R.string.mpsdk_emoney_cancel_check_balance).localized(buyerLocale),
          onCancel = cancelHandler
        )
      }
    )
  }

  is PaymentEngineRendering.EmoneyRetryableError.EmoneyRetryableErrorReason.EmoneyOtherMessage -> {
    // Other message. The text comes from the unknown-failure subtitle string; no field of the
    // reason is displayed. From here to the end of the when, every Retry label is localized with
    // sellerLocale, whereas the branches above use buyerLocale.
    MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen(
      buyerScreenInfo = MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen.BuyerScreenInfo.RetryableBuyerScreenInfo(
        buyerTitle = FixedText(amount).localized(buyerLocale),
        buyerSubtitle = headerTitle,
        buyerHeaderSubtitle = ResourceString(R.string.mpsdk_emoney_payment_error_title).localized(buyerLocale),
        buyerHeaderTitle = ResourceString(R.string.mpsdk_payment_failed_unknown_subtitle).localized(buyerLocale),
        buyerButtonText = ResourceString(R.string.mpsdk_retry_payment).localized(buyerLocale)
      ),
      sellerScreenInfo = MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen.SellerScreenInfo.RetryableSellerScreenInfo(
        sellerBodyText = ResourceString(R.string.mpsdk_emoney_seller_payment_error_body).localized(sellerLocale),
        sellerButtonText = ResourceString(R.string.mpsdk_cancel_payment).localized(sellerLocale)
      ),
      brand = brand,
      title = ResourceString(R.string.mpsdk_emoney_payment_error_title).localized(sellerLocale),
      subtitle = ResourceString(R.string.mpsdk_payment_failed_unknown_subtitle).localized(sellerLocale),
      retry = MobilePaymentsSdkScreen.StatusScreen.Retry(
        retryLabel = ResourceString(R.string.mpsdk_retry_payment).localized(sellerLocale),
        onRetry = retryHandler
      ),
      glyph = MobilePaymentsSdkScreen.StatusScreen.Glyph.ERROR,
      amount = amount,
      breakdown = breakdown,
      cancel = cancelHandler?.let {
        MobilePaymentsSdkScreen.Cancel(
          cancelLabel = ResourceString(R.string.mpsdk_cancel_payment).localized(buyerLocale),
          onCancel = cancelHandler
        )
      }
    )
  }

  is PaymentEngineRendering.EmoneyRetryableError.EmoneyRetryableErrorReason.EmoneyMalformedBalance -> {
    // Malformed balance. The something-went-wrong string is shown on both sides, and no balance
    // value is read from the reason.
    MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen(
      buyerScreenInfo = MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen.BuyerScreenInfo.RetryableBuyerScreenInfo(
        buyerTitle = FixedText(amount).localized(buyerLocale),
        buyerSubtitle = headerTitle,
        buyerHeaderSubtitle = ResourceString(R.string.mpsdk_emoney_payment_error_title).localized(buyerLocale),
        buyerHeaderTitle = ResourceString(R.string.mpsdk_emoney_something_went_wrong).localized(buyerLocale),
        buyerButtonText = ResourceString(R.string.mpsdk_retry_payment).localized(buyerLocale)
      ),
      sellerScreenInfo = MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen.SellerScreenInfo.RetryableSellerScreenInfo(
        sellerBodyText = ResourceString(R.string.mpsdk_emoney_seller_payment_error_body).localized(sellerLocale),
        sellerButtonText = ResourceString(R.string.mpsdk_cancel_payment).localized(sellerLocale)
      ),
      brand = brand,
      title = ResourceString(R.string.mpsdk_emoney_payment_error_title).localized(sellerLocale),
      subtitle = ResourceString(R.string.mpsdk_emoney_something_went_wrong).localized(sellerLocale),
      retry = MobilePaymentsSdkScreen.StatusScreen.Retry(
        retryLabel = ResourceString(R.string.mpsdk_retry_payment).localized(sellerLocale),
        onRetry = retryHandler
      ),
      glyph = MobilePaymentsSdkScreen.StatusScreen.Glyph.ERROR,
      amount = amount,
      breakdown = breakdown,
      cancel = cancelHandler?.let {
        MobilePaymentsSdkScreen.Cancel(
          cancelLabel = ResourceString(R.string.mpsdk_cancel_payment).localized(buyerLocale),
          onCancel = cancelHandler
        )
      }
    )
  }

  is PaymentEngineRendering.EmoneyRetryableError.EmoneyRetryableErrorReason.HasNotAttemptedMiryo -> {
    // Unknown outcome before a miryo attempt. Buyer and seller both get the Unknown screen-info
    // types. previousBalance is formatted into two phrases: the buyer phrase also fills brand, and
    // the seller subtitle phrase uses the miryo error string. The Retry and the seller button are
    // labelled with the verify-balance string, and the seller exit is NoButton. cancel is always
    // null, so cancelHandler has no effect in this branch even when provided.
    MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen(
      buyerScreenInfo = MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen.BuyerScreenInfo.UnknownBuyerScreenInfo(
        buyerTitle = FixedText(amount).localized(buyerLocale),
        buyerSubtitle = PhraseModel(R.string.mpsdk_emoney_buyer_miryo_error_header_title)
          .with("brand", brand.humanReadableName(buyerLocale))
          .with("previous_balance", this.previousBalance.toProtoMoney().formatWith(moneyFormatter))
          .localized(buyerLocale),
        buyerHeaderSubtitle = ResourceString(R.string.mpsdk_emoney_unknown_error).localized(buyerLocale),
        buyerHeaderTitle = ResourceString(R.string.mpsdk_emoney_buyer_miryo_error_subtitle).localized(buyerLocale)
      ),
      sellerScreenInfo = MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen.SellerScreenInfo.UnknownSellerScreenInfo(
        exitButton = MobilePaymentsSdkScreen.StatusScreen.ExitButton.NoButton,
        sellerButtonText = ResourceString(R.string.mpsdk_emoney_verify_balance).localized(sellerLocale)
      ),
      brand = brand,
      title = ResourceString(R.string.mpsdk_emoney_unknown_error).localized(sellerLocale),
      subtitle = PhraseModel(R.string.mpsdk_emoney_miryo_error)
        .with("previous_balance", this.previousBalance.toProtoMoney().formatWith(moneyFormatter))
        .localized(sellerLocale),
      retry = MobilePaymentsSdkScreen.StatusScreen.Retry(
        retryLabel = ResourceString(R.string.mpsdk_emoney_verify_balance).localized(sellerLocale),
        onRetry = retryHandler
      ),
      glyph = MobilePaymentsSdkScreen.StatusScreen.Glyph.ERROR,
      amount = amount,
      breakdown = breakdown,
      cancel = null
    )
  }

  is PaymentEngineRendering.EmoneyRetryableError.EmoneyRetryableErrorReason.HasAttemptedMiryo -> {
    // After a miryo attempt, the seller additionally gets an exit-checkout TextButton and a
    // SellerDialogInfo with title, body and OK button text, all in sellerLocale. The buyer text,
    // the seller title and subtitle, and the verify-balance Retry match the HasNotAttemptedMiryo
    // branch. Unlike that branch, a Cancel is added whenever cancelHandler is non-null.
    MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen(
      buyerScreenInfo = MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen.BuyerScreenInfo.UnknownBuyerScreenInfo(
        buyerTitle = FixedText(amount).localized(buyerLocale),
        buyerSubtitle = PhraseModel(R.string.mpsdk_emoney_buyer_miryo_error_header_title)
          .with("brand", brand.humanReadableName(buyerLocale))
          .with("previous_balance", this.previousBalance.toProtoMoney().formatWith(moneyFormatter))
          .localized(buyerLocale),
        buyerHeaderSubtitle = ResourceString(R.string.mpsdk_emoney_unknown_error).localized(buyerLocale),
        buyerHeaderTitle = ResourceString(R.string.mpsdk_emoney_buyer_miryo_error_subtitle).localized(buyerLocale)
      ),
      sellerScreenInfo = MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen.SellerScreenInfo.UnknownSellerScreenInfo(
        exitButton = MobilePaymentsSdkScreen.StatusScreen.ExitButton.TextButton(
          ResourceString(R.string.mpsdk_exit_checkout).localized(sellerLocale)
        ),
        sellerDialogInfo = MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen.SellerScreenInfo.SellerDialogInfo(
          dialogTitle = ResourceString(R.string.mpsdk_emoney_seller_miryo_error_dialog_title).localized(sellerLocale),
          dialogBody = ResourceString(R.string.mpsdk_emoney_seller_miryo_error_dialog_body).localized(sellerLocale),
          dialogButtonText = ResourceString(R.string.mpsdk_ok).localized(sellerLocale)
        ),
        sellerButtonText = ResourceString(R.string.mpsdk_emoney_verify_balance).localized(sellerLocale)
      ),
      brand = brand,
      title = ResourceString(R.string.mpsdk_emoney_unknown_error).localized(sellerLocale),
      subtitle = PhraseModel(R.string.mpsdk_emoney_miryo_error)
        .with("previous_balance", this.previousBalance.toProtoMoney().formatWith(moneyFormatter))
        .localized(sellerLocale),
      retry = MobilePaymentsSdkScreen.StatusScreen.Retry(
        retryLabel = ResourceString(R.string.mpsdk_emoney_verify_balance).localized(sellerLocale),
        onRetry = retryHandler
      ),
      glyph = MobilePaymentsSdkScreen.StatusScreen.Glyph.ERROR,
      amount = amount,
      breakdown = breakdown,
      cancel = cancelHandler?.let {
        // The label is exit-checkout, matching the seller exit button above, rather than
        // cancel-payment.
        MobilePaymentsSdkScreen.Cancel(
          cancelLabel = ResourceString(R.string.mpsdk_exit_checkout).localized(buyerLocale),
          onCancel = cancelHandler
        )
      }
    )
  }

  is PaymentEngineRendering.EmoneyRetryableError.EmoneyRetryableErrorReason.EmoneyNetworkError -> {
    // Network failure. The buyer header uses the no-network buyer string, while the seller
    // subtitle uses a separate retryable-network-error string, so the two sides word the problem
    // with different resources. The Cancel is built through createCancel, as in the
    // insufficient-balance branch.
    MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen(
      buyerScreenInfo = MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen.BuyerScreenInfo.RetryableBuyerScreenInfo(
        buyerTitle = FixedText(amount).localized(buyerLocale),
        buyerSubtitle = headerTitle,
        buyerHeaderSubtitle = ResourceString(R.string.mpsdk_emoney_payment_error_title).localized(buyerLocale),
        buyerHeaderTitle = ResourceString(R.string.mpsdk_no_network_buyer_subtitle).localized(buyerLocale),
        buyerButtonText = ResourceString(R.string.mpsdk_retry_payment).localized(buyerLocale)
      ),
      sellerScreenInfo = MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen.SellerScreenInfo.RetryableSellerScreenInfo(
        sellerBodyText = ResourceString(R.string.mpsdk_emoney_seller_payment_error_body).localized(sellerLocale),
        sellerButtonText = ResourceString(R.string.mpsdk_cancel_payment).localized(sellerLocale)
      ),
      brand = brand,
      title = ResourceString(R.string.mpsdk_emoney_payment_error_title).localized(sellerLocale),
      subtitle = ResourceString(R.string.mpsdk_retryable_network_error_subtitle).localized(sellerLocale),
      retry = MobilePaymentsSdkScreen.StatusScreen.Retry(
        retryLabel = ResourceString(R.string.mpsdk_retry_payment).localized(sellerLocale),
        onRetry = retryHandler
      ),
      glyph = MobilePaymentsSdkScreen.StatusScreen.Glyph.ERROR,
      amount = amount,
      breakdown = breakdown,
      cancel = cancelHandler?.createCancel(R.string.mpsdk_cancel_payment, buyerLocale)
    )
  }
  }
}

/**
 * Extension on a no-argument callback that makes it the onCancel of a Cancel labelled with
 * stringId resolved in locale. Callers reach it through a safe call, for example
 * cancelHandler?.createCancel(R.string.mpsdk_cancel_payment, buyerLocale), so a null handler
 * yields a null cancel without entering this function.
 */
fun (() -> Unit).createCancel(
  stringId: Int,
  locale: Locale
): MobilePaymentsSdkScreen.Cancel {
  // The receiver function reference itself is stored as onCancel, and the label is localized once
  // here, at construction time.
  return MobilePaymentsSdkScreen.Cancel(
    cancelLabel = ResourceString(stringId).localized(locale),
    onCancel = this
  )
}
