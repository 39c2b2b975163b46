/*
 * Converts payment-engine values into what the payment UI shows or plays. When a payment finishes,
 * a sonic-branding extension picks a success sound from the card brand. Card-description helpers
 * choose the brand to display, switching to a gift-card brand when the card may be one, and pair
 * it with the last four digits. List mappers turn engine payment methods, account types and EBT
 * account types into UI method objects or locale-bound text, keeping input order. Sets of entry
 * methods and push-payment types map to string resources for prompts and brand names.
 */
package com.squareup.sdk.mobilepayments.payment.ui

import androidx.annotation.StringRes
import com.squareup.cardreader.CardDescription
import com.squareup.cardreader.brand
import com.squareup.cardreader.lcr.CrAudioVisualId.CR_AUDIO_VISUAL_MASTERCARD_SUCCESS
import com.squareup.cardreader.lcr.CrAudioVisualId.CR_AUDIO_VISUAL_VISA_SUCCESS
import com.squareup.giftcard.GiftCards
import com.squareup.qrpushpayments.PushPaymentType
import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.sdk.mobilepayments.cardreader.CardEntryMethod
import com.squareup.sdk.mobilepayments.cardreader.CardEntryMethod.CONTACTLESS
import com.squareup.sdk.mobilepayments.cardreader.CardEntryMethod.EMV
import com.squareup.sdk.mobilepayments.cardreader.CardEntryMethod.SWIPED
import com.squareup.sdk.mobilepayments.firstparty.payment.InternalAlternatePaymentMethod
import com.squareup.sdk.mobilepayments.firstparty.payment.InternalAlternatePaymentMethod.CardOnFileEntryMethod
import com.squareup.sdk.mobilepayments.firstparty.payment.InternalAlternatePaymentMethod.CashEntryMethod
import com.squareup.sdk.mobilepayments.firstparty.payment.InternalAlternatePaymentMethod.ExternalEntryMethod
import com.squareup.sdk.mobilepayments.firstparty.payment.InternalAlternatePaymentMethod.HouseAccountEntryMethod
import com.squareup.sdk.mobilepayments.firstparty.payment.InternalAlternatePaymentMethod.ManualEntryAuthorizationMethod
import com.squareup.sdk.mobilepayments.firstparty.payment.InternalAlternatePaymentMethod.ManualEntryMethod
import com.squareup.sdk.mobilepayments.firstparty.payment.InternalAlternatePaymentMethod.QrScanAuthorizationMethod
import com.squareup.sdk.mobilepayments.firstparty.payment.InternalAlternatePaymentMethod.QrScanMethod
import com.squareup.sdk.mobilepayments.firstparty.payment.InternalAlternatePaymentMethod.InternalPaymentMethodTag.CardOnFileEntryMethodTag
import com.squareup.sdk.mobilepayments.firstparty.payment.InternalAlternatePaymentMethod.InternalPaymentMethodTag.CashEntryMethodTag
import com.squareup.sdk.mobilepayments.firstparty.payment.InternalAlternatePaymentMethod.InternalPaymentMethodTag.ExternalEntryMethodTag
import com.squareup.sdk.mobilepayments.firstparty.payment.InternalAlternatePaymentMethod.InternalPaymentMethodTag.HouseAccountEntryMethodTag
import com.squareup.sdk.mobilepayments.firstparty.payment.InternalAlternatePaymentMethod.InternalPaymentMethodTag.ManualEntryAuthorizationMethodTag
import com.squareup.sdk.mobilepayments.firstparty.payment.InternalAlternatePaymentMethod.InternalPaymentMethodTag.ManualEntryMethodTag.ManualCreditCardTag
import com.squareup.sdk.mobilepayments.firstparty.payment.InternalAlternatePaymentMethod.InternalPaymentMethodTag.QrScanAuthorizationMethodTag
import com.squareup.sdk.mobilepayments.firstparty.payment.InternalAlternatePaymentMethod.InternalPaymentMethodTag.QrScanMethodTag.CashAppQrTag
import com.squareup.sdk.mobilepayments.firstparty.payment.InternalAlternatePaymentMethod.InternalPaymentMethodTag.QrScanMethodTag.PayPayQrTag
import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties
import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties.CreatePaymentProperties
import com.squareup.sdk.mobilepayments.payment.Card.Brand
import com.squareup.sdk.mobilepayments.payment.Card.Brand.MASTERCARD
import com.squareup.sdk.mobilepayments.payment.Card.Brand.VISA
import com.squareup.sdk.mobilepayments.payment.Payment.OnlinePayment
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput.Result.Finished
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering.AccountSelectionInProgress.AccountType
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering.PaymentMethod
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering.PaymentMethod.CashAppQrScan
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering.PaymentMethod.ManualEntry
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering.PaymentMethod.ManualEntryAuthorization
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering.PaymentMethod.PayPayQrScan
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering.PaymentMethod.QrCodeAuthorization
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering.PaymentMethod.RecordCardOnFilePayment
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering.PaymentMethod.RecordCashPayment
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering.PaymentMethod.RecordExternalTender
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering.PaymentMethod.RecordHouseAccountPayment
import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentParameters.EbtAccountType
import com.squareup.sonicbranding.SonicBrandingAudioPlayer
import com.squareup.text.LocaleTextModel
import com.squareup.ui.model.resources.FixedText
import com.squareup.ui.model.resources.ResourceString
import com.squareup.ui.model.resources.TextModel
import shadow.com.squareup.Card.Brand.SQUARE_GIFT_CARD_V2
import java.util.Locale

/**
 * Plays a sound only when three checks pass: the engine output is Finished with a payment, the
 * render properties are CreatePaymentProperties whose first-party parameters enable sonic branding
 * sounds, and the brand is VISA or MASTERCARD. Otherwise nothing happens. Null first-party
 * parameters count as disabled, because the check compares with == true.
 */
internal fun SonicBrandingAudioPlayer.play(
    engineOutput: PaymentEngineOutput,
    renderProps: PaymentEngineProperties
) {
    // Any other output type gives null here, so outputs that are still in progress or not Finished
    // skip the sound.
    val payment = (engineOutput as? Finished)?.payment
    if (payment != null) {
        val createPaymentProperties = renderProps as? CreatePaymentProperties
        if (createPaymentProperties?.firstPartyParameters?.enableSonicBrandingSounds == true) {
            // Only online card payments carry a card brand.
            val cardBrand: Brand? = (payment as? OnlinePayment)?.cardDetails?.card?.brand

            // Payments with no card brand land in the else branch with a null brand. These include
            // non-online payments and payments with missing card details.
            when (cardBrand) {
                VISA -> {
                    // A payment without an order id still plays, with an empty string passed in
                    // its place.
                    playSonicBrandingAudio(
                        CR_AUDIO_VISUAL_VISA_SUCCESS,
                        payment.orderId ?: ""
                    )
                }
                MASTERCARD -> {
                    playSonicBrandingAudio(
                        CR_AUDIO_VISUAL_MASTERCARD_SUCCESS,
                        payment.orderId ?: ""
                    )
                }
                else -> {
                    // NO-OP
                }
            }
        }
    }
}

/**
 * Builds the label from the brand chosen by checkForGiftCardBrand, so a possible gift card shows
 * the gift-card name instead of the network name. For example, take a card that isPossiblyGiftCard
 * flags while couldBeEbt is false: it is labelled with SQUARE_GIFT_CARD_V2's humanName next to its
 * last4.
 */
internal fun CardDescription.brandAndLast4(
    giftCards: GiftCards,
    couldBeEbt: Boolean,
    locale: Locale
) : TextModel<CharSequence> {
    val brand = checkForGiftCardBrand(giftCards, couldBeEbt).humanName
    return formattedBrandAndLast4(brand, last4, locale)
}

/**
 * Returns either SQUARE_GIFT_CARD_V2 or the card's own brand unchanged; no other value is
 * possible.
 */
internal fun CardDescription.checkForGiftCardBrand(
    giftCards: GiftCards,
    couldBeEbt: Boolean
): shadow.com.squareup.Card.Brand {
    // A card that could be EBT is never labelled as a gift card.
    val couldBeGiftCard =
        !couldBeEbt && giftCards.isPossiblyGiftCard(brand, last4, name)
    // The gift-card check uses the brand, the last four digits and the cardholder name. When
    // couldBeEbt is true, the && short-circuits, so giftCards is never queried.
    return if (couldBeGiftCard) SQUARE_GIFT_CARD_V2 else brand
}

// Convert from the Engine's [PaymentMethod] type to the UI's type.
internal fun List<PaymentMethod>.toAlternatePaymentMethods(): List<InternalAlternatePaymentMethod> =
    map { paymentMethod ->
        when (paymentMethod.tag) {
            // Each branch casts the element to the engine class that matches its tag, so an
            // element whose tag and class disagree throws ClassCastException. The when covers
            // every tag with no else, so a new tag needs a branch here before this compiles. The
            // output keeps input order, with one UI method per engine method.
            ManualCreditCardTag -> ManualEntryMethod(
                label = R.string.mpsdk_manual_credit_card_entry,
                tag = ManualCreditCardTag,
                trigger = (paymentMethod as ManualEntry).trigger
            )
            // Uses the same label as manual credit card entry; only the tag and the wrapping type
            // tell the two apart.
            ManualEntryAuthorizationMethodTag -> ManualEntryAuthorizationMethod(
                label = R.string.mpsdk_manual_credit_card_entry,
                tag = ManualEntryAuthorizationMethodTag,
                trigger = (paymentMethod as ManualEntryAuthorization).trigger
            )
            CardOnFileEntryMethodTag -> CardOnFileEntryMethod(
                label = R.string.mpsdk_card_on_file_payment,
                tag = CardOnFileEntryMethodTag,
                trigger = (paymentMethod as RecordCardOnFilePayment).trigger
            )
            CashEntryMethodTag -> CashEntryMethod(
                label = R.string.mpsdk_cash_entry,
                tag = CashEntryMethodTag,
                trigger = (paymentMethod as RecordCashPayment).trigger
            )
            // Cash App and PayPay both become QrScanMethod; the tag and the label are what set
            // them apart.
            CashAppQrTag -> QrScanMethod(
                label = R.string.mpsdk_pay_with_cash_app,
                tag = CashAppQrTag,
                trigger = (paymentMethod as CashAppQrScan).trigger
            )
            PayPayQrTag -> QrScanMethod(
                label = R.string.mpsdk_pay_with_pay_pay,
                tag = PayPayQrTag,
                trigger = (paymentMethod as PayPayQrScan).trigger
            )
            QrScanAuthorizationMethodTag -> QrScanAuthorizationMethod(
                label = R.string.mpsdk_pay_with_qr_code,
                tag = QrScanAuthorizationMethodTag,
                trigger = (paymentMethod as QrCodeAuthorization).trigger
            )
            ExternalEntryMethodTag -> ExternalEntryMethod(
                label = R.string.mpsdk_record_external_tender,
                tag = ExternalEntryMethodTag,
                trigger = (paymentMethod as RecordExternalTender).trigger
            )
            HouseAccountEntryMethodTag -> HouseAccountEntryMethod(
                label = R.string.mpsdk_house_account_payment,
                tag = HouseAccountEntryMethodTag,
                trigger = (paymentMethod as RecordHouseAccountPayment).trigger
            )
        }
    }

/**
 * Wraps each string as fixed text with no resource lookup, keeping order and duplicates.
 */
internal fun List<String>.toFixedTexts(): List<FixedText<String>> = map { FixedText(it) }

/**
 * Maps each account type to its string resource, bound to the given locale. It gives one model per
 * element in the same order, and an empty list gives an empty list.
 */
internal fun List<AccountType>.accountTypeToLocaleTextModels(locale: Locale): List<LocaleTextModel<String>> {
    return map { accountType ->
        val resString = when(accountType) {
            AccountType.DEFAULT -> R.string.mpsdk_account_type_default
            AccountType.SAVINGS -> R.string.mpsdk_account_type_savings
            AccountType.DEBIT -> R.string.mpsdk_account_type_debit
            AccountType.CREDIT -> R.string.mpsdk_account_type_credit
        }
        LocaleTextModel(locale, ResourceString(resString))
    }
}

/**
 * Works like the account-type mapping, but for EBT account types. The when lists every type with
 * no else, so a new type needs a resource here.
 */
internal fun List<EbtAccountType>.ebtAccountTypeToLocaleTextModels(locale: Locale): List<LocaleTextModel<String>> {
    return map { ebtAccountType ->
        val resString = when(ebtAccountType) {
            EbtAccountType.EBT_FOOD -> R.string.mpsdk_ebt_food
            EbtAccountType.EBT_CASH -> R.string.mpsdk_ebt_cash
            EbtAccountType.EBT_WIC -> R.string.mpsdk_ebt_wic
        }
        LocaleTextModel(locale, ResourceString(resString))
    }
}

/**
 * Returns a string resource id, not text; MultiQrCode is shown with the PayPay brand string.
 */
@StringRes
internal fun PushPaymentType.toBrandName(): Int = when (this) {
    PushPaymentType.MultiQrCode -> R.string.mpsdk_pay_pay
    PushPaymentType.CashApp -> R.string.mpsdk_cash_app
}

/**
 * Picks a prompt by comparing the whole set with each listed combination. Set equality ignores
 * order, so {EMV, SWIPED} matches the swipe-or-insert case and {CONTACTLESS, EMV} gives
 * tap-or-insert. An empty set, or any set not listed, falls through to the prompt to connect
 * hardware. The chosen resource is then localized with buyerLocale.
 */
internal fun Set<CardEntryMethod>.toPromptText(buyerLocale: Locale): LocaleTextModel<String> {
    return when (this) {
        setOf(SWIPED) -> R.string.mpsdk_swipe_to_pay
        setOf(EMV) -> R.string.mpsdk_insert_to_pay
        setOf(CONTACTLESS) -> R.string.mpsdk_tap_to_pay
        setOf(SWIPED, EMV) -> R.string.mpsdk_swipe_or_insert_to_pay
        setOf(SWIPED, CONTACTLESS) -> R.string.mpsdk_swipe_or_tap_to_pay
        setOf(EMV, CONTACTLESS) -> R.string.mpsdk_tap_or_insert_to_pay
        setOf(SWIPED, EMV, CONTACTLESS) -> R.string.mpsdk_swipe_tap_or_insert_to_pay
        else -> R.string.mpsdk_connect_hardware_to_take_payments
    }.let { ResourceString(it).localized(buyerLocale) }
}
