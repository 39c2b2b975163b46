package com.squareup.sdk.mobilepayments.payment.engine

import com.squareup.cardreader.CardreaderType
import com.squareup.cardreader.PaymentFeatureOutput.CardAction
import com.squareup.qrpushpayments.DigitalWallet
import com.squareup.sdk.mobilepayments.payment.CurrencyCode
import com.squareup.sdk.mobilepayments.payment.DigitalWalletDetails
import com.squareup.sdk.mobilepayments.payment.Money
import com.squareup.sdk.mobilepayments.payment.PaymentParameters
import com.squareup.sdk.mobilepayments.payment.WalletBrand
import com.squareup.sdk.mobilepayments.payment.engine.RetryableErrorReason.RetryableReaderErrorReason
import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentParameters.FallbackType
import com.squareup.sdk.mobilepayments.services.payment.ReaderType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/**
 * The payment engine's rules for what the reader and the wallet report: the reader's card action
 * as the retryable error the buyer sees, the reader's kind as the payment source's, the wallet a
 * QR payment names, and the amount charged.
 */
class ReaderAndWalletMappingTest {
  @Test fun cardActionsBecomeTheRetryableErrorTheBuyerSees() {
    assertEquals(RetryableReaderErrorReason.ContactlessOnlyOneCard, CardAction.ContactlessPresentOnlyOne.toRetryableReaderErrorReason())
    assertEquals(RetryableReaderErrorReason.RequestFallbackSwipeScheme, CardAction.RequestSwipeScheme.toRetryableReaderErrorReason())
    assertEquals(RetryableReaderErrorReason.FailedSwipe(FallbackType.NONE), CardAction.SwipeAgain.toRetryableReaderErrorReason())
    // A plain try-again asks nothing new of the buyer.
    assertNull(CardAction.ContactlessErrorTryAgain.toRetryableReaderErrorReason())
    // Over the contactless limit: insert the card, or, on the embedded reader (ECR), its own limit.
    assertEquals(
      RetryableReaderErrorReason.ContactlessLimitExceededInsert,
      CardAction.ContactlessLimitExceededInsertCard.toRetryableReaderErrorReason()
    )
    assertEquals(
      RetryableReaderErrorReason.EmbeddedCardReaderLimitExceeded,
      CardAction.ContactlessLimitExceededInsertCard.toRetryableReaderErrorReason(isEcrPayment = true)
    )
  }

  @Test fun readerKindsWalletsAndTheAmountCharged() {
    assertEquals(ReaderType.R12, CardreaderType.R12C.toPaymentSourceReaderType())
    assertEquals(ReaderType.MCR, CardreaderType.ECR.toPaymentSourceReaderType())

    assertEquals(
      PaymentEngineRendering.QrPaymentDetails.CashApp("\$rider"),
      DigitalWalletDetails(WalletBrand.CashApp, "\$rider").toQrPaymentDetails()
    )
    assertEquals(PaymentEngineRendering.QrPaymentDetails.Unknown, DigitalWalletDetails(WalletBrand.CashApp, null).toQrPaymentDetails())
    assertEquals(
      PaymentEngineRendering.QrPaymentDetails.MultiQrCode(DigitalWallet.PayPay),
      DigitalWalletDetails(WalletBrand.PayPay, "buyer-1").toQrPaymentDetails()
    )
    assertEquals(PaymentEngineRendering.QrPaymentDetails.Unknown, (null as DigitalWalletDetails?).toQrPaymentDetails())

    val parameters = PaymentParameters.Builder(Money(1_000, CurrencyCode.USD), "k").tipMoney(Money(150, CurrencyCode.USD)).build()
    assertEquals(1_150L, parameters.totalAmount())
  }
}
