/*
 * Turns a successful payment-engine rendering into the status screen that the SDK shows to the
 * seller and the buyer. The extension branches on the Success subtype. The three e-money cases
 * build an EmoneyStatusScreen whose seller and buyer texts are each localized with their own
 * locale. Card, cash, external, card-on-file, house-account and wallet cases build a
 * GenericStatusScreen that uses only the buyer locale and carries the alternate payment methods.
 * The amount string and the breakdown pass into every screen unchanged, and wallet subtitles come
 * from QrPaymentDetails.toSubtitle.
 */
package com.squareup.sdk.mobilepayments.payment.ui

import com.squareup.protos.common.Money
import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.sdk.mobilepayments.firstparty.payment.InternalAlternatePaymentMethod
import com.squareup.sdk.mobilepayments.payment.Card
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering.QrPaymentDetails
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen
import com.squareup.text.Formatter
import com.squareup.ui.model.resources.FixedText
import com.squareup.ui.model.resources.PhraseModel
import com.squareup.ui.model.resources.ResourceString
import com.squareup.ui.model.resources.TextModel
import java.util.Locale

/**
 * The moneyFormatter only formats e-money balances. Seller and buyer get the same formatted
 * balance string, because the formatter does not depend on either locale. Only the surrounding
 * phrases and brand names follow sellerLocale or buyerLocale.
 */
@Suppress("LongParameterList")
internal fun PaymentEngineRendering.Success.toMobilePaymentsSdkScreen(
  moneyFormatter: Formatter<Money>,
  sellerLocale: Locale,
  buyerLocale: Locale,
  amount: String,
  breakdown: TextModel<out CharSequence>,
  alternatePaymentMethods: List<InternalAlternatePaymentMethod>
): MobilePaymentsSdkScreen.StatusScreen {
  // The when is the returned value, so it must cover every Success case. A new subtype without a
  // branch here fails to compile instead of falling through silently.
  return when (this) {
    is PaymentEngineRendering.Success.EmoneyPaymentProcessingSuccess -> {
      // A completed e-money payment gets a seller info with default arguments and a null cancel,
      // unlike the balance check below, which adds Done controls.
      MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen(
        MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen.SellerScreenInfo.GlyphSellerScreenInfo(),
        MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen.BuyerScreenInfo.GlyphBuyerScreenInfo(
          PhraseModel(R.string.mpsdk_emoney_buyer_payment_complete_title).with("amount", amount)
            .localized(buyerLocale),
          // Only Suica cards report a balance worth showing after a payment.
          if (balance != null && brand == Card.Brand.SUICA) {
            // The null check just above guards the !! here. For example, a Suica card with a
            // balance gets the with-balance subtitle. A non-null balance on any other brand falls
            // to the plain subtitle, and the balance is not shown.
            PhraseModel(R.string.mpsdk_emoney_payment_complete_with_balance_subtitle)
              .with("brand", brand.humanReadableName(buyerLocale))
              .with("balance", balance!!.toProtoMoney().formatWith(moneyFormatter))
          } else {
            // The seller subtitle below repeats this same brand-and-balance decision. It differs
            // only in resolving the brand name with sellerLocale, so both decisions must be
            // changed together.
            PhraseModel(R.string.mpsdk_emoney_payment_complete_subtitle)
              .with("brand", brand.humanReadableName(buyerLocale))
          }.localized(buyerLocale)
        ),
        glyph = MobilePaymentsSdkScreen.StatusScreen.Glyph.APPROVED,
        brand = brand,
        title = ResourceString(R.string.mpsdk_emoney_seller_payment_complete_title)
          .localized(sellerLocale),
        subtitle = if (balance != null && brand == Card.Brand.SUICA) {
          // This is the same test as the buyer side. The balance is formatted identically, and
          // only the brand name's locale differs.
          PhraseModel(R.string.mpsdk_emoney_payment_complete_with_balance_subtitle)
            .with("brand", brand.humanReadableName(sellerLocale))
            .with("balance", balance!!.toProtoMoney().formatWith(moneyFormatter))
        } else {
          PhraseModel(R.string.mpsdk_emoney_payment_complete_subtitle)
            .with("brand", brand.humanReadableName(sellerLocale))
        }.localized(sellerLocale),
        cancel = null,
        amount = amount,
        breakdown = breakdown
      )
    }
    is PaymentEngineRendering.Success.EmoneyCheckBalanceSuccess -> {
      // A balance check involves no payment. The balance is used without a null check, and brand
      // is null. Both sides get a Done control: the seller through an exit button, and the buyer
      // through a cancel that calls completeHandler.
      MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen(
        MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen.SellerScreenInfo.GlyphSellerScreenInfo(
          exitButton = MobilePaymentsSdkScreen.StatusScreen.ExitButton.TextButton(
            ResourceString(R.string.mpsdk_done).localized(sellerLocale)
          )
        ),
        MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen.BuyerScreenInfo.GlyphBuyerScreenInfo(
          ResourceString(R.string.mpsdk_emoney_brand_suica).localized(buyerLocale),
          PhraseModel(R.string.mpsdk_emoney_current_balance_subtitle)
            .with("balance", balance.toProtoMoney().formatWith(moneyFormatter))
            .localized(buyerLocale)
        ),
        glyph = MobilePaymentsSdkScreen.StatusScreen.Glyph.APPROVED,
        brand = null,
        title = ResourceString(R.string.mpsdk_emoney_seller_check_balance_success_title)
          .localized(sellerLocale),
        subtitle = PhraseModel(R.string.mpsdk_emoney_current_balance_subtitle)
          .with("balance", balance.toProtoMoney().formatWith(moneyFormatter))
          .localized(sellerLocale),
        cancel = MobilePaymentsSdkScreen.Cancel(
          ResourceString(R.string.mpsdk_done).localized(buyerLocale),
          onCancel = completeHandler
        ),
        amount = amount,
        breakdown = breakdown
      )
    }
    is PaymentEngineRendering.Success.EmoneyMiryoPaymentProcessingSuccess -> {
      // Unlike the plain e-money payment, here any brand shows its balance whenever one is
      // present. The seller subtitle also switches to strings that omit the brand.
      MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen(
        MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen.SellerScreenInfo.GlyphSellerScreenInfo(),
        MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen.BuyerScreenInfo.GlyphBuyerScreenInfo(
          PhraseModel(R.string.mpsdk_emoney_buyer_payment_complete_title).with("amount", amount)
            .localized(buyerLocale),
          if (balance != null) {
            // A non-null balance selects the with-balance phrase, whatever the brand is.
            PhraseModel(R.string.mpsdk_emoney_payment_complete_with_balance_subtitle)
              .with("brand", brand.humanReadableName(buyerLocale))
              .with("balance", balance!!.toProtoMoney().formatWith(moneyFormatter))
          } else {
            // With no balance, the buyer still sees the brand name, localized for the buyer.
            PhraseModel(R.string.mpsdk_emoney_payment_complete_subtitle)
              .with("brand", brand.humanReadableName(buyerLocale))
          }.localized(buyerLocale)
        ),
        glyph = MobilePaymentsSdkScreen.StatusScreen.Glyph.APPROVED,
        brand = brand,
        title = ResourceString(R.string.mpsdk_emoney_seller_payment_complete_title)
          .localized(sellerLocale),
        subtitle = if (balance != null) {
          // The seller text leaves out the brand name, so only the balance is substituted into the
          // phrase.
          PhraseModel(R.string.mpsdk_emoney_seller_miryo_payment_complete_with_balance_subtitle)
            .with("balance", balance!!.toProtoMoney().formatWith(moneyFormatter))
        } else {
          // A plain resource string is used here because, with no balance and no brand, there is
          // nothing to substitute.
          ResourceString(R.string.mpsdk_emoney_seller_miryo_payment_complete_subtitle)
        }.localized(sellerLocale),
        cancel = null,
        amount = amount,
        breakdown = breakdown
      )
    }
    is PaymentEngineRendering.Success.CardSuccess -> MobilePaymentsSdkScreen.StatusScreen.GenericStatusScreen(
      title = ResourceString(R.string.mpsdk_approved).localized(buyerLocale),
      subtitle = card.brandAndLast4(buyerLocale),
      cancel = null,
      glyph = MobilePaymentsSdkScreen.StatusScreen.Glyph.APPROVED,
      amount = amount,
      breakdown = breakdown,
      alternateMethods = alternatePaymentMethods
    )
    is PaymentEngineRendering.Success.CashSuccess,
    PaymentEngineRendering.Success.ExternalSuccess,
    PaymentEngineRendering.Success.CardOnFileSuccess,
    PaymentEngineRendering.Success.HouseAccountSuccess -> MobilePaymentsSdkScreen.StatusScreen.GenericStatusScreen(
      title = ResourceString(R.string.mpsdk_recorded).localized(buyerLocale),
      subtitle = TextModel.empty,
      cancel = null,
      glyph = MobilePaymentsSdkScreen.StatusScreen.Glyph.APPROVED,
      amount = amount,
      breakdown = breakdown,
      alternateMethods = alternatePaymentMethods
    )
    is PaymentEngineRendering.Success.WalletSuccess -> MobilePaymentsSdkScreen.StatusScreen.GenericStatusScreen(
      title = ResourceString(R.string.mpsdk_approved).localized(buyerLocale),
      subtitle = qrPaymentDetails.toSubtitle(),
      cancel = null,
      glyph = MobilePaymentsSdkScreen.StatusScreen.Glyph.APPROVED,
      amount = amount,
      breakdown = breakdown,
      alternateMethods = alternatePaymentMethods
    )
  }
}

/**
 * Picks the wallet subtitle from the QR payment kind. A Cash App payment shows its cash tag as
 * fixed text, and a multi-QR payment shows the wallet's display-name resource.
 */
internal fun QrPaymentDetails.toSubtitle(): TextModel<CharSequence> =
  when (this) {
    is QrPaymentDetails.CashApp -> FixedText(cashTag)
    is QrPaymentDetails.MultiQrCode -> ResourceString(wallet.displayName)
    // Unknown is matched as a single object rather than by type. It yields empty text, so the
    // screen shows the approved title with no subtitle.
    QrPaymentDetails.Unknown -> TextModel.empty
  }
