/*
 * Turns a fatal payment error reason into a localized error status screen for the buyer. The
 * public extension asks a private `when` mapper for a title and subtitle, then wraps them in a
 * generic status screen with the error glyph, a cancel action, the amount, the breakdown and any
 * alternate payment methods. Reader cancellations, QR image failures and server decline codes each
 * go to a smaller mapper of their own. Nothing is stored between calls, so each call depends only
 * on its arguments and the reason it is called on.
 */
package com.squareup.sdk.mobilepayments.payment.ui

import com.squareup.cdx.payment.PaymentInteractionEvent.Result.PaymentTerminated.TerminatedReason
import com.squareup.qrpushpayments.buyerlink.QrCodeHelper.QrCodeResponse.Failure.QrCodeErrorReason
import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.sdk.mobilepayments.firstparty.payment.InternalAlternatePaymentMethod
import com.squareup.sdk.mobilepayments.payment.engine.FatalErrorReason
import com.squareup.sdk.mobilepayments.payment.engine.FatalErrorReason.ClientFatalErrorReason
import com.squareup.sdk.mobilepayments.payment.engine.FatalErrorReason.EbtFatalErrorReason
import com.squareup.sdk.mobilepayments.payment.engine.FatalErrorReason.QrScanFatalErrorReason
import com.squareup.sdk.mobilepayments.payment.engine.FatalErrorReason.ReaderFatalErrorReason
import com.squareup.sdk.mobilepayments.payment.engine.FatalErrorReason.ServerFatalErrorReason
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.Cancel
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.StatusScreen
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.StatusScreen.Glyph
import com.squareup.ui.model.resources.FixedText
import com.squareup.ui.model.resources.PhraseModel
import com.squareup.ui.model.resources.ResourceString
import com.squareup.ui.model.resources.TextModel
import java.util.Locale

/**
 * Pairs the title with the subtitle for one error. The subtitle is a general TextModel rather than
 * a ResourceString, so a branch can supply a resource, fixed text, a phrase with placeholders or
 * empty text.
 */
private data class FatalErrorResources(
    val title: ResourceString,
    val subtitle: TextModel<CharSequence>,
)

/**
 * Builds the screen from the reason's title and subtitle. Only first-party screens show the
 * reason-specific title; every other screen shows the generic payment-failed title but keeps the
 * specific subtitle. For example, InsufficientFunds with firstPartyScreen false shows
 * mpsdk_payment_failed over mpsdk_insufficient_funds.
 */
fun FatalErrorReason.toMobilePaymentsSdkScreen(
    buyerLocale: Locale,
    amount: String,
    breakdown: TextModel<CharSequence>,
    cancelHandler: () -> Unit,
    country: String?,
    alternatePaymentMethods: List<InternalAlternatePaymentMethod>,
    firstPartyScreen: Boolean,
): MobilePaymentsSdkScreen {
    /**
     * The country is passed down because one branch, EmbeddedCardReaderLimitExceeded, chooses its
     * subtitle by country.
     */
    val resources = toTitleAndSubtitle(country)

    /**
     * The title, subtitle and cancel label are all localized with buyerLocale. The breakdown is
     * passed through as given, and the cancel label is the same for every reason.
     */
    return StatusScreen.GenericStatusScreen(
        title = (if (firstPartyScreen) resources.title else ResourceString(R.string.mpsdk_payment_failed))
            .localized(buyerLocale),
        subtitle = resources.subtitle.localized(buyerLocale),
        cancel = Cancel(
            cancelLabel = ResourceString(R.string.mpsdk_cancel_payment).localized(buyerLocale),
            onCancel = cancelHandler,
        ),
        glyph = Glyph.ERROR,
        amount = amount,
        breakdown = breakdown,
        alternateMethods = alternatePaymentMethods,
    )
}

/**
 * The `when` has no else branch, so it must cover every subtype. A new FatalErrorReason subtype
 * will not compile until it gets a branch here.
 */
@Suppress("CyclomaticComplexMethod", "LongMethod")
private fun FatalErrorReason.toTitleAndSubtitle(
    country: String?,
): FatalErrorResources = when (this) {
    is ReaderFatalErrorReason.CanceledByReader -> terminatedReason.toTitleAndSubtitle()

    is ReaderFatalErrorReason.CardReaderRemoved -> {
        // The canceled-message string serves as the subtitle here, while several branches below
        // use it as the title.
        FatalErrorResources(
            title = ResourceString(R.string.mpsdk_reader_disconnected),
            subtitle = ResourceString(R.string.mpsdk_canceled_message_subtitle),
        )
    }

    is ReaderFatalErrorReason.GiftCardNotAllowed -> {
        // The canceled-message string is the title here, and the gift-card restriction text is the
        // subtitle.
        FatalErrorResources(
            title = ResourceString(R.string.mpsdk_canceled_message_subtitle),
            subtitle = ResourceString(R.string.mpsdk_payment_failed_gift_cards_not_allowed),
        )
    }

    is ReaderFatalErrorReason.ChipCardSwiped -> {
        FatalErrorResources(
            title = ResourceString(R.string.mpsdk_canceled_message_subtitle),
            subtitle = ResourceString(R.string.mpsdk_insert_card_subtitle),
        )
    }

    is ServerFatalErrorReason.DeclinedByServer -> {
        // The subtitle comes from the server error's code through errorResourceString. Codes it
        // does not list fall back to the generic server-error subtitle.
        FatalErrorResources(
            title = ResourceString(R.string.mpsdk_declined),
            subtitle = errorResourceString(error.code),
        )
    }
    is ServerFatalErrorReason.InsufficientFunds -> {
        FatalErrorResources(
            title = ResourceString(R.string.mpsdk_declined),
            subtitle = ResourceString(R.string.mpsdk_insufficient_funds),
        )
    }
    is ServerFatalErrorReason.SessionExpired -> {
        FatalErrorResources(
            title = ResourceString(R.string.mpsdk_session_expired_title),
            subtitle = ResourceString(R.string.mpsdk_session_expired_subtitle),
        )
    }
    is ServerFatalErrorReason.PaymentAccountAuthorizationError -> {
        FatalErrorResources(
            title = ResourceString(R.string.mpsdk_canceled_message_subtitle),
            subtitle = ResourceString(R.string.mpsdk_payment_account_not_authorized),
        )
    }
    is ServerFatalErrorReason.InvalidLocationError -> {
        FatalErrorResources(
            title = ResourceString(R.string.mpsdk_declined),
            subtitle = ResourceString(R.string.mpsdk_invalid_location),
        )
    }
    is ServerFatalErrorReason.InsertionRequiredError -> {
        FatalErrorResources(
            title = ResourceString(R.string.mpsdk_declined),
            subtitle = ResourceString(R.string.mpsdk_insert_card_subtitle),
        )
    }

    is ClientFatalErrorReason.InvalidRequestError -> {
        FatalErrorResources(
            title = ResourceString(R.string.mpsdk_invalid_payment_request_title),
            subtitle = ResourceString(R.string.mpsdk_payment_failed_generic_subtitle),
        )
    }

    is ClientFatalErrorReason.FeatureIsNotActivated -> {
        // The subtitle is the error's details shown as fixed text, not a string resource, so it is
        // not translated for the buyer. If the error or its details is null, the subtitle is empty
        // text.
        FatalErrorResources(
            title = ResourceString(R.string.mpsdk_feature_not_activated_title),
            subtitle = FixedText(error?.details ?: ""),
        )
    }

    is ClientFatalErrorReason.InvalidPaymentSource -> {
        FatalErrorResources(
            title = ResourceString(R.string.mpsdk_invalid_payment_source_title),
            subtitle = ResourceString(R.string.mpsdk_invalid_payment_source_subtitle),
        )
    }

    is ClientFatalErrorReason.CustomerIdMismatch -> {
        // Both ids are forced non-null, so this reason must carry both or the mapping throws a
        // NullPointerException. The placeholder names passed to `with` must match the keys in the
        // phrase resource.
        FatalErrorResources(
            title = ResourceString(R.string.mpsdk_customer_id_mismatch_title),
            subtitle = PhraseModel(R.string.mpsdk_customer_id_mismatch_subtitle)
                .with("propsCustomerId", propsCustomerId!!)
                .with("triggerCustomerId", triggerCustomerId!!),
        )
    }

    // This branch has no `is`, so the reason is matched by equality rather than by type; the same
    // holds for the other branches written this way.
    ClientFatalErrorReason.NoNetwork -> {
        FatalErrorResources(
            title = ResourceString(R.string.mpsdk_payment_could_not_be_completed_title),
            subtitle = ResourceString(R.string.mpsdk_fatal_no_network_subtitle),
        )
    }

    ClientFatalErrorReason.InvalidHieroglyphKey -> {
        FatalErrorResources(
            title = ResourceString(R.string.mpsdk_payment_failed_generic_title),
            subtitle = ResourceString(R.string.mpsdk_payment_failed_try_again_subtitle),
        )
    }

    is ClientFatalErrorReason.OfflineReason.OfflineStorageFailed,
    is ClientFatalErrorReason.OfflineReason.EncryptionFailed,
    -> {
        // Offline storage and encryption failures share one result: the could-not-be-completed
        // title with an empty subtitle.
        FatalErrorResources(
            title = ResourceString(R.string.mpsdk_payment_could_not_be_completed_title),
            subtitle = TextModel.empty,
        )
    }
    is ClientFatalErrorReason.OfflineReason.MerchantNotOptedIntoOfflineProcessing -> {
        // Each offline-limit reason below keeps the same title and changes only the subtitle.
        FatalErrorResources(
            title = ResourceString(R.string.mpsdk_payment_could_not_be_completed_title),
            subtitle = ResourceString(R.string.mpsdk_not_opted_into_offline),
        )
    }
    is ClientFatalErrorReason.OfflineReason.TransactionAmountOfflineLimitExceeded -> {
        FatalErrorResources(
            title = ResourceString(R.string.mpsdk_payment_could_not_be_completed_title),
            subtitle = ResourceString(R.string.mpsdk_offline_transaction_limit_exceeded),
        )
    }
    is ClientFatalErrorReason.OfflineReason.TotalStoredAmountOfflineLimitExceeded -> {
        FatalErrorResources(
            title = ResourceString(R.string.mpsdk_payment_could_not_be_completed_title),
            subtitle = ResourceString(R.string.mpsdk_offline_stored_limit_exceeded),
        )
    }
    is ClientFatalErrorReason.OfflineReason.TotalStoredAmountOfflineUnknown -> {
        FatalErrorResources(
            title = ResourceString(R.string.mpsdk_payment_could_not_be_completed_title),
            subtitle = ResourceString(R.string.mpsdk_offline_stored_limit_unknown),
        )
    }

    is EbtFatalErrorReason.EbtKeyDenied -> {
        FatalErrorResources(
            title = ResourceString(R.string.mpsdk_ebt_key_fetch_denied_title),
            subtitle = ResourceString(R.string.mpsdk_ebt_key_fetch_denied_subtitle),
        )
    }
    EbtFatalErrorReason.EbtPaymentIsNotSupportedOnTheDevice -> {
        FatalErrorResources(
            title = ResourceString(R.string.mpsdk_ebt_payment_not_supported_by_device_title),
            subtitle = ResourceString(R.string.mpsdk_ebt_unable_to_process_payment_subtitle),
        )
    }

    is QrScanFatalErrorReason.LoadQrImageFailed -> {
        // The subtitle depends on the wrapped QR failure reason and is resolved by
        // toQrErrorResourceString.
        FatalErrorResources(
            title = ResourceString(R.string.mpsdk_qr_image_request_failed_title),
            subtitle = reason.toQrErrorResourceString(),
        )
    }
    QrScanFatalErrorReason.QrCodeExpired -> {
        FatalErrorResources(
            title = ResourceString(R.string.mpsdk_qr_code_expired_title),
            subtitle = ResourceString(R.string.mpsdk_payment_failed_try_again_subtitle),
        )
    }

    // This is the only branch that reads country.
    ReaderFatalErrorReason.EmbeddedCardReaderLimitExceeded -> {
        // In CA the subtitle leaves out the mobile wallet suggestion
        val subtitle = if (country == "CA") {
            // The match is exact and case-sensitive. For example, "CA" picks this subtitle, while
            // "ca", "US" or null pick the default below.
            R.string.mpsdk_ecr_limit_reached_error_no_mobile_wallet_subtitle
        } else {
            R.string.mpsdk_ecr_limit_reached_error_subtitle
        }

        FatalErrorResources(
            title = ResourceString(R.string.mpsdk_ecr_limit_reached_error_title),
            subtitle = ResourceString(subtitle),
        )
    }
}

/**
 * Maps a reader-reported termination to a title and subtitle. This `when` also has no else branch,
 * so it must cover every TerminatedReason.
 */
private fun TerminatedReason.toTitleAndSubtitle(): FatalErrorResources = when (this) {
    // GenericDecline and VasPaymentError produce the same title and subtitle.
    TerminatedReason.GenericDecline -> {
        FatalErrorResources(
            title = ResourceString(R.string.mpsdk_payment_failed_generic_title),
            subtitle = ResourceString(R.string.mpsdk_payment_failed_generic_subtitle),
        )
    }
    // The title is shared with server declines, but the subtitle is the card-declined one.
    TerminatedReason.Declined -> {
        FatalErrorResources(
            title = ResourceString(R.string.mpsdk_declined),
            subtitle = ResourceString(R.string.mpsdk_declined_by_card_subtitle),
        )
    }
    TerminatedReason.CallBank -> {
        FatalErrorResources(
            title = ResourceString(R.string.mpsdk_payment_failed_call_bank_title),
            subtitle = ResourceString(R.string.mpsdk_payment_failed_call_bank_subtitle),
        )
    }
    // A timed-out NFC tap and a retryable termination show the same try-again text.
    TerminatedReason.TryAgain, TerminatedReason.NfcTimeout -> {
        FatalErrorResources(
            title = ResourceString(R.string.mpsdk_payment_failed_generic_title),
            subtitle = ResourceString(R.string.mpsdk_payment_failed_try_again_subtitle),
        )
    }
    TerminatedReason.NotAccepted -> {
        FatalErrorResources(
            title = ResourceString(R.string.mpsdk_payment_failed_not_accepted_title),
            subtitle = ResourceString(R.string.mpsdk_payment_failed_not_accepted_subtitle),
        )
    }
    TerminatedReason.VasPaymentError -> {
        FatalErrorResources(
            title = ResourceString(R.string.mpsdk_payment_failed_generic_title),
            subtitle = ResourceString(R.string.mpsdk_payment_failed_generic_subtitle),
        )
    }
}

/**
 * Maps each QR error reason to a subtitle; the title is set by the caller. CLIENT_ERROR and
 * QR_CODE_GENERATION_ERROR share the unknown-failure subtitle.
 */
private fun QrCodeErrorReason.toQrErrorResourceString(): ResourceString = when (this) {
    QrCodeErrorReason.CLIENT_ERROR -> ResourceString(R.string.mpsdk_payment_failed_unknown_subtitle)
    QrCodeErrorReason.SERVER_ERROR -> ResourceString(R.string.mpsdk_payment_failed_generic_subtitle)
    // A network failure reuses the subtitle of the fatal no-network reason, so both cases read the
    // same.
    QrCodeErrorReason.NETWORK_ERROR -> ResourceString(R.string.mpsdk_fatal_no_network_subtitle)
    // An expired session reuses the server session-expired subtitle.
    QrCodeErrorReason.SESSION_EXPIRED -> ResourceString(R.string.mpsdk_session_expired_subtitle)
    QrCodeErrorReason.QR_CODE_GENERATION_ERROR -> ResourceString(R.string.mpsdk_payment_failed_unknown_subtitle)
}

/**
 * Matches the server error code exactly and case-sensitively. For example, "INVALID_ACCOUNT" maps
 * to mpsdk_invalid_account, while "invalid_account", an empty code or any unlisted code maps to
 * the generic server-error subtitle.
 */
private fun errorResourceString(
    code: String,
): ResourceString = when (code) {
    "GIFT_CARD_MAX_VALUE_REACHED" -> ResourceString(R.string.mpsdk_gift_card_max_value_reached)
    "GIFT_CARD_INVALID_AMOUNT" -> ResourceString(R.string.mpsdk_gift_card_invalid_amount)
    "GIFT_CARD_VALUE_ADDITION_LIMIT_REACHED" ->
        ResourceString(R.string.mpsdk_gift_card_value_addition_limit_reached)
    "GIFT_CARD_BUYER_DAILY_LIMIT_REACHED" -> ResourceString(R.string.mpsdk_gift_card_buyer_daily_limit_reached)
    "GIFT_CARD_MERCHANT_MAX_OUTSTANDING_BALANCE_REACHED" ->
        ResourceString(R.string.mpsdk_gift_card_merchant_max_outstanding_balance_reached)
    "INVALID_ACCOUNT" -> ResourceString(R.string.mpsdk_invalid_account)
    else -> ResourceString(R.string.mpsdk_server_error_subtitle)
}
