/*
 * Converts between card reader, proto and SDK models for the refund engine. Collected destination
 * data becomes swipe source parameters through the reader type mapping. Proto refunds become SDK
 * refunds, with their money, status and processing fees converted field by field. Non-null
 * assertions throw NullPointerException when a required proto field is absent.
 */
package com.squareup.sdk.mobilepayments.refund.engine

import com.squareup.cardreader.CardreaderType
import com.squareup.protos.connect.v2.ProcessingFee
import com.squareup.protos.connect.v2.common.Currency
import com.squareup.protos.connect.v2.common.Money
import com.squareup.sdk.mobilepayments.payment.CurrencyCode
import com.squareup.sdk.mobilepayments.payment.Money as MoneyPayment
import com.squareup.sdk.mobilepayments.payment.PaymentProcessingFee
import com.squareup.sdk.mobilepayments.refund.PaymentRefund
import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentParameters
import com.squareup.sdk.mobilepayments.services.payment.ReaderType
import com.squareup.sdk.mobilepayments.shared.DateTimeFormat

/** Create swipe source data parameters from the collected destination data. */
internal fun EbtDestinationWorkflowOutput.DestinationData.toSourceDataParameters(): CreatePaymentParameters.SourceDataParameters =
  CreatePaymentParameters.SourceDataParameters.forSwipe(
    cardSwiped.cardBytes,
    cardSwiped.cardReaderType.toPaymentSourceReaderType(),
    pinData,
    accountTypeData
  )

/** Convert a [CardreaderType] to an SDK [ReaderType]*/
internal fun CardreaderType.toPaymentSourceReaderType(): ReaderType {
  // Several hardware variants collapse into one SDK type: R41, R4 and R42 all give R4. As an
  // expression this when has no else branch, so any new CardreaderType constant needs a branch
  // here before the code compiles.
  return when (this) {
    CardreaderType.T2, CardreaderType.T2B -> ReaderType.T2
    CardreaderType.T3A -> ReaderType.T3
    CardreaderType.R41, CardreaderType.R4, CardreaderType.R42 -> ReaderType.R4
    CardreaderType.R6 -> ReaderType.R6
    CardreaderType.R12, CardreaderType.R12C, CardreaderType.R12D -> ReaderType.R12
    CardreaderType.X2, CardreaderType.X2B -> ReaderType.X2
    CardreaderType.ECR -> ReaderType.MCR
    // toSourceDataParameters calls this, so an unsupported reader also makes building swipe
    // parameters throw.
    CardreaderType.UNKNOWN_OR_NOT_SUPPORTED -> throw UnsupportedOperationException("Unknown or unsupported reader $this")
  }
}

/**
 * Convert the proto [com.squareup.protos.connect.v2.PaymentRefund] to the publicly exposed [PaymentRefund].
 */
internal fun com.squareup.protos.connect.v2.PaymentRefund.toSdkPaymentRefund(): PaymentRefund {
  // Only id, created_at, updated_at and amount_money are required. The other fields pass through
  // as nullable, and each processing fee is converted in order.
  return PaymentRefund(
    id = id!!,
    status = status.sdkStatus(),
    createdAt = created_at!!,
    updatedAt = updated_at!!,
    paymentId = payment_id,
    amountMoney = amount_money!!.toSdkMoney(),
    appFeeMoney = app_fee_money?.toSdkMoney(),
    locationId = location_id,
    orderId = order_id,
    teamMemberId = team_member_id,
    reason = reason,
    processingFee = processing_fee.map { it.toSdkPaymentProcessingFee() }
  )
}

/**
 * Matching is exact and case-sensitive. Null, "pending" or any other string all map to UNKNOWN.
 */
internal fun String?.sdkStatus(): PaymentRefund.Status {
    return when (this) {
        "PENDING" -> PaymentRefund.Status.PENDING
        "REJECTED" -> PaymentRefund.Status.REJECTED
        "COMPLETED" -> PaymentRefund.Status.COMPLETED
        "FAILED" -> PaymentRefund.Status.FAILED
        else -> PaymentRefund.Status.UNKNOWN
    }
}

/** Convert a proto [Money] to an SDK [MoneyPayment] object. */
internal fun Money.toSdkMoney(): MoneyPayment =
  MoneyPayment(
    amount!!,
    CurrencyCode.valueOf(currency!!.name)
  )

/**
 * The currency code's name must match a proto Currency constant, or valueOf throws
 * IllegalArgumentException.
 */
internal fun MoneyPayment.toProtoMoney(): Money =
    Money.Builder().amount(amount)
        .currency(Currency.valueOf(currencyCode.name))
        .build()

/** Convert a [ProcessingFee] to a [PaymentProcessingFee]. */
internal fun ProcessingFee.toSdkPaymentProcessingFee(): PaymentProcessingFee {
  // Any type other than exactly "ADJUSTMENT", including null, becomes INITIAL.
  return PaymentProcessingFee(
    with(DateTimeFormat) { effective_at!!.toRFC3339Date() },
    type = if (type == "ADJUSTMENT") PaymentProcessingFee.Type.ADJUSTMENT else PaymentProcessingFee.Type.INITIAL,
    amountMoney = amount_money!!.toSdkMoney()
  )
}
