/*
 * Holds the conversion helpers the payment engine uses between card reader, wallet and service
 * types, along with money totals, byte wiping and gated logging. The card action mapping feeds
 * retryable error handling. toRetryableReaderErrorReason converts reader card actions and passes
 * both contactless limit cases to getContactlessReaderErrorReason, where an ECR payment overrides
 * the usual reason. None of the functions keep state. zeroize changes its array in place, and log
 * writes through the installed LogcatLogger.
 */
package com.squareup.sdk.mobilepayments.payment.engine

import com.squareup.cardreader.CardreaderType
import com.squareup.cardreader.PaymentAccountType
import com.squareup.cardreader.PaymentFeatureOutput
import com.squareup.cdx.payment.PaymentInteractionEvent.VasResponse
import com.squareup.cdx.payment.PaymentInteractionEvent.VasResponse.VasResponsePassSentToBuyer
import com.squareup.cdx.payment.PaymentInteractionEvent.VasResponse.VasResponseReceivedDataFromBuyer
import com.squareup.qrpushpayments.toDigitalWallet
import com.squareup.sdk.mobilepayments.firstparty.payment.ReaderVasResponse
import com.squareup.sdk.mobilepayments.firstparty.payment.ReaderVasResponse.ReaderVasResponsePassSentToBuyer
import com.squareup.sdk.mobilepayments.firstparty.payment.ReaderVasResponse.ReaderVasResponseReceivedDataFromBuyer
import com.squareup.sdk.mobilepayments.payment.DigitalWalletDetails
import com.squareup.sdk.mobilepayments.payment.PaymentParameters
import com.squareup.sdk.mobilepayments.payment.WalletBrand
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering.AccountSelectionInProgress.AccountType
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering.QrPaymentDetails
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering.QrPaymentDetails.MultiQrCode
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering.QrPaymentDetails.Unknown
import com.squareup.sdk.mobilepayments.payment.engine.RetryableErrorReason.RetryableReaderErrorReason
import com.squareup.sdk.mobilepayments.payment.engine.RetryableErrorReason.RetryableReaderErrorReason.ContactlessLimitExceededInsert
import com.squareup.sdk.mobilepayments.payment.engine.RetryableErrorReason.RetryableReaderErrorReason.ContactlessLimitExceededTryAgain
import com.squareup.sdk.mobilepayments.payment.engine.RetryableErrorReason.RetryableReaderErrorReason.ContactlessPresentAnotherCard
import com.squareup.sdk.mobilepayments.payment.engine.RetryableErrorReason.RetryableReaderErrorReason.ContactlessRequestInsertion
import com.squareup.sdk.mobilepayments.payment.engine.RetryableErrorReason.RetryableReaderErrorReason.ContactlessSeePhoneForInstructions
import com.squareup.sdk.mobilepayments.payment.engine.RetryableErrorReason.RetryableReaderErrorReason.ContactlessUnlockPhone
import com.squareup.sdk.mobilepayments.payment.engine.RetryableErrorReason.RetryableReaderErrorReason.EmbeddedCardReaderLimitExceeded
import com.squareup.sdk.mobilepayments.payment.engine.RetryableErrorReason.RetryableReaderErrorReason.RequestFallbackSwipeScheme
import com.squareup.sdk.mobilepayments.payment.engine.RetryableErrorReason.RetryableReaderErrorReason.RequestFallbackSwipeTechnical
import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentParameters.FallbackType
import com.squareup.sdk.mobilepayments.services.payment.ReaderType
import logcat.LogPriority
import logcat.LogcatLogger

/**
 * Adds the base amount and the optional tip in the same units, and a null tip counts as zero. For
 * example, amount 1000 with tip 150 gives 1150, and with no tip it gives 1000.
 */
internal fun PaymentParameters.totalAmount(): Long {
  return amountMoney.amount + (tipMoney?.amount ?: 0L)
}

/**
 * Folds reader hardware variants into the coarser ReaderType sent with a payment source. For
 * example, R41 and R42 both become R4, and ECR becomes MCR.
 */
internal fun CardreaderType.toPaymentSourceReaderType(): ReaderType {
  return when (this) {
    CardreaderType.R4, CardreaderType.R41, CardreaderType.R42 -> ReaderType.R4
    CardreaderType.R12, CardreaderType.R12C, CardreaderType.R12D -> ReaderType.R12
    CardreaderType.R6 -> ReaderType.R6
    CardreaderType.X2, CardreaderType.X2B -> ReaderType.X2
    CardreaderType.T2, CardreaderType.T2B -> ReaderType.T2
    CardreaderType.T3A -> ReaderType.T3
    CardreaderType.ECR -> ReaderType.MCR
    // The when has no else branch, so it must cover every CardreaderType. The unknown reader has
    // no ReaderType, so it fails with UnsupportedOperationException.
    CardreaderType.UNKNOWN_OR_NOT_SUPPORTED -> throw UnsupportedOperationException("Unknown or unsupported reader $this")
  }
}

internal fun PaymentAccountType.toAccountType(): AccountType {
  return when (this) {
    PaymentAccountType.PAYMENT_ACCOUNT_TYPE_DEFAULT -> AccountType.DEFAULT
    PaymentAccountType.PAYMENT_ACCOUNT_TYPE_SAVINGS -> AccountType.SAVINGS
    PaymentAccountType.PAYMENT_ACCOUNT_TYPE_DEBIT -> AccountType.DEBIT
    PaymentAccountType.PAYMENT_ACCOUNT_TYPE_CREDIT -> AccountType.CREDIT
  }
}

/**
 * Converts a reader card action into a retryable error reason; null means the action carries no
 * retryable reason. isEcrPayment matters only for the two contactless limit actions. Callers must
 * route InsertCard, RequestTap and ReinsertCard elsewhere first.
 */
internal fun PaymentFeatureOutput.CardAction.toRetryableReaderErrorReason(
  isEcrPayment: Boolean = false
): RetryableReaderErrorReason? {
  return when (this) {
    // when [PaymentFeatureOutput.CardAction.ContactlessPresentOnlyOne]
    // is received, that indicates that a user has attempted a contactless
    // transaction while another card is present on the reader.
    PaymentFeatureOutput.CardAction.ContactlessPresentOnlyOne -> {
      RetryableReaderErrorReason.ContactlessOnlyOneCard
    }
    PaymentFeatureOutput.CardAction.InsertFromContactless -> {
      ContactlessRequestInsertion
    }
    PaymentFeatureOutput.CardAction.ContactlessUnlockPhoneToPay -> {
      ContactlessUnlockPhone
    }
    PaymentFeatureOutput.CardAction.ContactlessSeePhone -> {
      ContactlessSeePhoneForInstructions
    }
    PaymentFeatureOutput.CardAction.ContactlessErrorTryAgain -> {
      // A generic contactless retry has no reason of its own, so it gives null.
      null
    }
    PaymentFeatureOutput.CardAction.ContactlessErrorTryAnotherCard -> {
      ContactlessPresentAnotherCard
    }
    PaymentFeatureOutput.CardAction.ContactlessCardLimitExceededTryAnotherCard -> {
      // Both limit-exceeded actions use one helper, so an ECR payment gets
      // EmbeddedCardReaderLimitExceeded whichever limit the reader reported.
      getContactlessReaderErrorReason(isEcrPayment)
    }
    PaymentFeatureOutput.CardAction.ContactlessLimitExceededInsertCard -> {
      getContactlessReaderErrorReason(isEcrPayment)
    }
    PaymentFeatureOutput.CardAction.InsertCard -> {
      // [PaymentFeatureOutput.CardAction.InsertCard] should have already
      // been handled before this point and not be emitted as an error.
      throw IllegalStateException("InsertCard is already handled in different method")
    }
    PaymentFeatureOutput.CardAction.RequestTap -> {
      // [PaymentFeatureOutput.CardAction.RequestTap] should have already
      // been handled before this point and not be emitted as an error.
      throw IllegalStateException("RequestTap is already handled in different method")
    }
    PaymentFeatureOutput.CardAction.ReinsertCard -> {
      // [PaymentFeatureOutput.CardAction.ReinsertCard] should have already
      // been handled before this point and not be emitted as an error.
      throw IllegalStateException("ReinsertCard is already handled in different method")
    }
    PaymentFeatureOutput.CardAction.RequestSwipeTechnical -> {
      RequestFallbackSwipeTechnical
    }
    PaymentFeatureOutput.CardAction.RequestSwipeScheme -> {
      RequestFallbackSwipeScheme
    }
    PaymentFeatureOutput.CardAction.SwipeAgain -> {
      // Unlike the two fallback swipe requests, a plain failed swipe carries FallbackType.NONE.
      RetryableReaderErrorReason.FailedSwipe(FallbackType.NONE)
    }

    PaymentFeatureOutput.CardAction.IssuerRequestedPresentCardAgain -> {
      TODO()
    }
    PaymentFeatureOutput.CardAction.None -> {
      TODO()
    }
  }
}

/**
 * CardActions that could arise from an ECR payment request are mapped to the unique
 * EmbeddedCardReaderLimitExceeded RetryableReaderErrorReason to allow unique handling
 * of this specific error.
 */
internal fun PaymentFeatureOutput.CardAction.getContactlessReaderErrorReason(
  isEcrPayment: Boolean
): RetryableReaderErrorReason? {
  // The ECR check runs before the action is examined, so for an ECR payment any action gives
  // EmbeddedCardReaderLimitExceeded. Otherwise only the two limit actions get reasons and every
  // other action gives null. For example, ContactlessLimitExceededInsertCard with isEcrPayment
  // false gives ContactlessLimitExceededInsert.
  return if (isEcrPayment) {
    EmbeddedCardReaderLimitExceeded
  } else {
    when (this) {
      PaymentFeatureOutput.CardAction.ContactlessCardLimitExceededTryAnotherCard -> {
        ContactlessLimitExceededTryAgain
      }
      PaymentFeatureOutput.CardAction.ContactlessLimitExceededInsertCard -> {
        ContactlessLimitExceededInsert
      }
      else -> null
    }
  }
}

/**
 * Writes 0 over every byte in place, so the earlier contents no longer sit in this buffer. The
 * size stays the same, and an empty array is left as it is.
 */
internal fun ByteArray.zeroize() {
  for (i in indices) {
    set(i, 0)
  }
}

/**
 * Copies the reader's VasResponse into the first-party ReaderVasResponse. The pass-sent object
 * maps to its matching object, and received data carries buyerLoyaltyData across.
 */
internal fun VasResponse.toReaderVasResponse(): ReaderVasResponse {
  return when (this) {
    VasResponsePassSentToBuyer -> ReaderVasResponsePassSentToBuyer
    is VasResponseReceivedDataFromBuyer -> {
      ReaderVasResponseReceivedDataFromBuyer(
        buyerLoyaltyData
      )
    }
  }
}

/**
 * A null receiver or a null walletBrand gives Unknown. CashApp gives CashApp with the buyerId, and
 * every other brand gives MultiQrCode of the matching digital wallet.
 */
internal fun DigitalWalletDetails?.toQrPaymentDetails(): QrPaymentDetails {
  return this?.walletBrand?.let { walletBrand ->
    when (walletBrand) {
      // A CashApp brand without a buyerId yields null here, which also falls through to Unknown
      // rather than MultiQrCode.
      WalletBrand.CashApp -> buyerId?.let(QrPaymentDetails::CashApp)
      else -> MultiQrCode(walletBrand.toDigitalWallet())
    }
  } ?: Unknown
}

/** Logs [message] at INFO priority under the "PaymentEngine" tag. */
internal fun log(message: () -> String) {
  val logger = LogcatLogger.logger
  // Loggability is checked before message is called, so the lambda and any string building inside
  // it run only when INFO is enabled.
  if (logger.isLoggable(LogPriority.INFO)) {
    logger.log(LogPriority.INFO, "PaymentEngine", message())
  }
}
