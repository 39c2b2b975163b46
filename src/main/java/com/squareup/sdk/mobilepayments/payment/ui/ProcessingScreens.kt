/*
 * Turns each processing reason reported by the payment engine into the status screen shown while a
 * payment is in progress. A single extension function switches on the reason. The card, payment,
 * EBT-key and QR cases build a GenericStatusScreen with buyer-locale text and the alternate
 * payment methods. The four emoney cases build an EmoneyStatusScreen with separate seller and
 * buyer content. Every branch uses the LOADING glyph and passes the given amount and breakdown
 * through unchanged; only the two QR branches can offer a Cancel action, and only when a cancel
 * handler is supplied.
 */
package com.squareup.sdk.mobilepayments.payment.ui

import com.squareup.giftcard.GiftCards
import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.sdk.mobilepayments.firstparty.payment.InternalAlternatePaymentMethod
import com.squareup.sdk.mobilepayments.payment.InputMethod
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering.Processing.ProcessingReason
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering.Processing.ProcessingReason.Authorizing
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering.Processing.ProcessingReason.FetchingEbtKey
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering.Processing.ProcessingReason.LoadingQrCode
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering.Processing.ProcessingReason.ProcessingCard
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering.Processing.ProcessingReason.ProcessingEmoney
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering.Processing.ProcessingReason.ProcessingPayment
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering.Processing.ProcessingReason.ProcessingQrCodePayment
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering.Processing.ProcessingReason.ReadingCard
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.Cancel
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.StatusScreen
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen.BuyerScreenInfo.CtaBuyerScreenInfo
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen.BuyerScreenInfo.GlyphBuyerScreenInfo
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen.SellerScreenInfo.GlyphSellerScreenInfo
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.StatusScreen.GenericStatusScreen
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.StatusScreen.Glyph.LOADING
import com.squareup.settings.server.Features
import com.squareup.text.LocaleTextModel
import com.squareup.ui.model.resources.FixedText
import com.squareup.ui.model.resources.PhraseModel
import com.squareup.ui.model.resources.ResourceString
import com.squareup.ui.model.resources.TextModel
import java.util.Locale

/**
 * Several parameters feed only some branches: giftCards and features are read only for
 * Authorizing, sellerLocale only for the emoney seller titles, cancelHandler only for the QR
 * cases, and alternatePaymentMethods never reaches the emoney screens.
 */
internal fun ProcessingReason.toMobilePaymentsSdkScreen(
  giftCards: GiftCards,
  sellerLocale: Locale,
  buyerLocale: Locale,
  features: Features,
  amount: String,
  breakdown: TextModel<CharSequence>,
  cancelHandler: (() -> Unit)?,
  alternatePaymentMethods: List<InternalAlternatePaymentMethod>
): StatusScreen {
  // The when is used as the return value with no else branch, so it must cover every
  // ProcessingReason; a new reason subtype will not compile until a branch is added here.
  return when (this) {
    // ReadingCard is matched as a single object rather than with is, and it tells the buyer to
    // keep the card in place while the payment is prepared, with no cancel option.
    ReadingCard -> GenericStatusScreen(
        LocaleTextModel(buyerLocale, ResourceString(R.string.mpsdk_do_not_remove_card)),
        LocaleTextModel(buyerLocale, ResourceString(R.string.mpsdk_preparing_payment)),
        cancel = null,
        glyph = StatusScreen.Glyph.LOADING,
        amount = amount,
        breakdown = breakdown,
        alternateMethods = alternatePaymentMethods
    )
    is ProcessingCard -> GenericStatusScreen(
        LocaleTextModel(buyerLocale, ResourceString(R.string.mpsdk_processing)),
        LocaleTextModel(
            buyerLocale,
            PhraseModel(R.string.mpsdk_authorizing_with_last_four)
                .with("last_four", card.lastFourDigits)
        ),
        cancel = null,
        glyph = StatusScreen.Glyph.LOADING,
        amount = amount,
        breakdown = breakdown,
        alternateMethods = alternatePaymentMethods
    )
    is ProcessingPayment -> GenericStatusScreen(
        LocaleTextModel(buyerLocale, ResourceString(R.string.mpsdk_processing)),
        LocaleTextModel(buyerLocale, ResourceString(R.string.mpsdk_authorizing_payment)),
        cancel = null,
        glyph = StatusScreen.Glyph.LOADING,
        amount = amount,
        breakdown = breakdown,
        alternateMethods = alternatePaymentMethods
    )
    is Authorizing -> {
      // Picks the title resource from the input method, which is an enum matched without else, so
      // a new InputMethod value must be placed in one of these groups.
      val message = when (inputMethod) {
        // Every keyed and tapped method shares the plain authorizing message.
        InputMethod.SWIPE, InputMethod.MANUAL_ENTRY, InputMethod.CARD_ON_FILE, InputMethod.SQUARE_ACCOUNT, InputMethod.EMONEY, InputMethod.CONTACTLESS -> R.string.mpsdk_authorizing_payment
        // For a chip read the buyer is told to leave the card in when cardPresenceRequired is
        // true, and to remove it otherwise.
        InputMethod.CHIP -> if (cardPresenceRequired) R.string.mpsdk_do_not_remove_card else R.string.mpsdk_remove_card
        // Cash and external payments involve no authorization with a card network, so the screen
        // says the payment is being recorded.
        InputMethod.CASH, InputMethod.EXTERNAL -> R.string.mpsdk_recording
        // error() throws IllegalStateException, so mapping an Authorizing reason with QR_SCAN
        // input aborts instead of producing a screen.
        InputMethod.QR_SCAN -> error("QR payment should never be in Authorizing state.")
      }
      // This is the only branch that forwards inputMethod to the screen; its subtitle is the
      // card's brand and last four, or TextModel.empty when card is null.
      GenericStatusScreen(
          LocaleTextModel(buyerLocale, ResourceString(message)),
          card?.let {
            // The boolean handed to brandAndLast4 is true only when the ACCEPT_EBT_PAYMENTS_RSDK2
            // feature is enabled and the card was swiped; every other combination passes false.
            val formattedCard = it.brandAndLast4(
                giftCards,
                features.isEnabled(Features.Feature.ACCEPT_EBT_PAYMENTS_RSDK2) &&
                    inputMethod == InputMethod.SWIPE,
                buyerLocale
            )
            formattedCard
          } ?: TextModel.empty,
          cancel = null,
          glyph = StatusScreen.Glyph.LOADING,
          amount = amount,
          breakdown = breakdown,
          alternateMethods = alternatePaymentMethods,
          inputMethod = inputMethod
      )
    }
    is ProcessingEmoney.GenericEmoneyProcessing -> {
      // Generic emoney processing gives the buyer a call-to-action screen titled with the brand's
      // human-readable name in the buyer locale. The amount string becomes the buyer subtitle as
      // FixedText, so it is shown exactly as passed in. The brand is also passed to the screen,
      // and the seller title uses the seller locale.
      EmoneyStatusScreen(
          sellerScreenInfo = GlyphSellerScreenInfo(),
          buyerScreenInfo = CtaBuyerScreenInfo(
              buyerTitle = LocaleTextModel(
                  buyerLocale,
                  PhraseModel(R.string.mpsdk_emoney_buyer_processing_payment_title)
                      .with("brand", brand.humanReadableName(buyerLocale))
              ),
              buyerSubtitle = LocaleTextModel(buyerLocale, FixedText<CharSequence>(amount)),
              buyerCallToActionTitle = LocaleTextModel(
                  buyerLocale,
                  ResourceString(R.string.mpsdk_emoney_buyer_processing_payment_call_to_action_title)
              )
          ),
          brand = brand,
          title = LocaleTextModel(
              sellerLocale,
              ResourceString(R.string.mpsdk_emoney_processing_title)
          ),
          subtitle = TextModel.empty,
          cancel = null,
          glyph = StatusScreen.Glyph.LOADING,
          amount = amount,
          breakdown = breakdown
      )
    }
    is ProcessingEmoney.OnlineEmoneyProcessing -> {
      // Online emoney processing passes no brand. The buyer sees a glyph screen with a header
      // title and subtitle, while the seller sees its own online-processing title.
      EmoneyStatusScreen(
          sellerScreenInfo = GlyphSellerScreenInfo(),
          buyerScreenInfo = GlyphBuyerScreenInfo(
              LocaleTextModel(buyerLocale, ResourceString(R.string.mpsdk_emoney_buyer_online_processing_header_title)),
              LocaleTextModel(buyerLocale, ResourceString(R.string.mpsdk_emoney_buyer_online_processing_header_subtitle))),
          brand = null,
          title = LocaleTextModel(
              sellerLocale,
              ResourceString(R.string.mpsdk_emoney_seller_online_processing_title)
          ),
          subtitle = TextModel.empty,
          cancel = null,
          glyph = StatusScreen.Glyph.LOADING,
          amount = amount,
          breakdown = breakdown
      )
    }
    is ProcessingEmoney.AuthorizingEmoneyProcessing -> {
      // Authorizing reuses one string resource for both the buyer and seller titles, each
      // localized separately, so a buyer locale of French and a seller locale of English show the
      // same message in two languages.
      EmoneyStatusScreen(
          sellerScreenInfo = GlyphSellerScreenInfo(),
          buyerScreenInfo = GlyphBuyerScreenInfo(
              LocaleTextModel(buyerLocale, ResourceString(R.string.mpsdk_emoney_authorizing_title))),
          brand = null,
          title = LocaleTextModel(sellerLocale, ResourceString(R.string.mpsdk_emoney_authorizing_title)),
          subtitle = TextModel.empty,
          cancel = null,
          glyph = StatusScreen.Glyph.LOADING,
          amount = amount,
          breakdown = breakdown
      )
    }
    is ProcessingEmoney.CheckingBalanceEmoneyProcessing -> {
      // The balance check shows the generic emoney processing title to both buyer and seller
      // rather than a balance-specific message.
      EmoneyStatusScreen(
          sellerScreenInfo = GlyphSellerScreenInfo(),
          buyerScreenInfo = GlyphBuyerScreenInfo(
              LocaleTextModel(buyerLocale, ResourceString(R.string.mpsdk_emoney_processing_title))),
          brand = null,
          title = LocaleTextModel(sellerLocale, ResourceString(R.string.mpsdk_emoney_processing_title)),
          subtitle = TextModel.empty,
          cancel = null,
          glyph = StatusScreen.Glyph.LOADING,
          amount = amount,
          breakdown = breakdown
      )
    }
    is FetchingEbtKey -> GenericStatusScreen(
        LocaleTextModel(buyerLocale, ResourceString(R.string.mpsdk_wait)),
        LocaleTextModel(buyerLocale, ResourceString(R.string.mpsdk_preparing_payment)),
        cancel = null,
        glyph = StatusScreen.Glyph.LOADING,
        amount = amount,
        breakdown = breakdown,
        alternateMethods = alternatePaymentMethods
    )
    is LoadingQrCode -> GenericStatusScreen(
        LocaleTextModel(
            buyerLocale,
            PhraseModel(R.string.mpsdk_loading_qr_code)
                .with("brand", ResourceString(pushPaymentType.toBrandName()))
        ),
        TextModel.empty,
        cancel = cancelHandler?.let {
          // With a null cancelHandler, let yields null and the screen has no cancel action;
          // otherwise the handler is wrapped with a label in the buyer locale.
          Cancel(ResourceString(R.string.mpsdk_cancel_payment).localized(buyerLocale), it)
        },
        glyph = LOADING,
        amount = amount,
        breakdown = breakdown,
        alternateMethods = alternatePaymentMethods
    )
    is ProcessingQrCodePayment -> GenericStatusScreen(
        title = ResourceString(R.string.mpsdk_processing).localized(buyerLocale),
        subtitle = qrPaymentDetails.toSubtitle(),
        cancel = cancelHandler?.let {
          // Same cancel rule as the QR loading screen, while the subtitle comes from the QR
          // payment details instead of a fixed string.
          Cancel(ResourceString(R.string.mpsdk_cancel_payment).localized(buyerLocale), it)
        },
        glyph = LOADING,
        amount = amount,
        breakdown = breakdown,
        alternateMethods = alternatePaymentMethods
    )
  }
}
