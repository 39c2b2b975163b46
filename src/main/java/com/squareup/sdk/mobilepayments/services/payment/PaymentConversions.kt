/*
 * Converts the server's Connect v2 protos (payment, payment proposal, money and card) into the
 * SDK's own models. A missing required field fails through requireNotNull with an
 * IllegalArgumentException whose message names the payment or proposal. Missing optional fields
 * fall back to defaults. Enum fields are matched by name with valueOf, so a name the SDK enum
 * lacks also throws. toPayment builds its nested amounts and card through toMoney and toCard.
 */
package com.squareup.sdk.mobilepayments.services.payment

import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentProposal
import com.squareup.sdk.mobilepayments.payment.Card
import com.squareup.sdk.mobilepayments.payment.CardPaymentDetails
import com.squareup.sdk.mobilepayments.payment.CashPaymentDetails
import com.squareup.sdk.mobilepayments.payment.CurrencyCode
import com.squareup.sdk.mobilepayments.payment.Money
import com.squareup.sdk.mobilepayments.payment.Payment
import com.squareup.protos.connect.v2.Card as ProtoCard
import com.squareup.protos.connect.v2.Payment as ProtoPayment
import com.squareup.protos.connect.v2.PaymentProposal as ProtoPaymentProposal
import com.squareup.protos.connect.v2.common.Money as ProtoMoney

/** The server's payment as the SDK gives it to its caller. */
internal fun ProtoPayment.toPayment(): Payment.OnlinePayment {
  // The amount is converted first because both defaults below depend on it: the total falls back
  // to it, and zero change takes its currency.
  val amount = requireNotNull(amount_money) { "payment $id has no amount" }.toMoney()
  // A missing location id becomes an empty string and a missing source type becomes CARD. An
  // unknown status or source type name makes valueOf throw.
  return Payment.OnlinePayment.Builder(
    id = requireNotNull(id) { "payment has no id" },
    money = amount,
    status = Payment.Status.valueOf(requireNotNull(status) { "payment $id has no status" }),
    locationId = location_id ?: "",
    sourceType = source_type?.let { Payment.SourceType.valueOf(it) } ?: Payment.SourceType.CARD
  )
    .totalMoney(total_money?.toMoney() ?: amount)
    .orderId(order_id)
    .referenceId(reference_id)
    .cardDetails(
      card_details?.let { details ->
        CardPaymentDetails.OnlineCardPaymentDetails(
          card = requireNotNull(details.card) { "card details of payment $id have no card" }.toCard(),
          entryMethod = CardPaymentDetails.EntryMethod.valueOf(
            requireNotNull(details.entry_method) { "card details of payment $id have no entry method" }
          ),
          authorizationCode = details.auth_result_code
        )
      }
    )
    .cashDetails(
      cash_details?.let {
        // buyer_supplied_money is required. Without change_back_money the change is zero in the
        // amount's currency, so a 500 USD payment gets Money(0, USD).
        CashPaymentDetails(
          buyerSuppliedMoney = requireNotNull(it.buyer_supplied_money).toMoney(),
          changeBackMoney = it.change_back_money?.toMoney() ?: Money(0, amount.currencyCode)
        )
      }
    )
    .build()
}

/** Whether the card's issuer asked for the buyer's signature (the verification method names it). */
internal fun ProtoPayment.issuerRequestsSignature(): Boolean =
  card_details?.verification_method?.contains("SIGNATURE") == true

/**
 * The proto status is mapped by its enum name onto PaymentProposal.Status. payment_id is passed
 * through and may be null.
 */
internal fun ProtoPaymentProposal.toRsdk2PaymentProposal(): PaymentProposal = PaymentProposal(
  id = requireNotNull(id) { "payment proposal has no id" },
  status = PaymentProposal.Status.valueOf(requireNotNull(status) { "payment proposal $id has no status" }.name),
  paymentId = payment_id
)

/**
 * Both amount and currency must be present. The currency is matched by name, so a code missing
 * from CurrencyCode throws.
 */
internal fun ProtoMoney.toMoney(): Money =
  Money(requireNotNull(amount) { "money has no amount" }, CurrencyCode.valueOf(requireNotNull(currency).name))

internal fun ProtoCard.toCard(): Card {
  val card = this
  // An unknown or missing brand name becomes OTHER_BRAND instead of failing, and a missing last_4
  // becomes an empty string.
  val builder = Card.Builder(
    card_brand?.let { brand -> Card.Brand.entries.firstOrNull { it.name == brand } } ?: Card.Brand.OTHER_BRAND,
    last_4 ?: ""
  )
  // Each optional field is set only when present, so an absent one keeps whatever the builder
  // holds by default.
  card.exp_month?.let { builder.expirationMonth(it.toInt()) }
  card.exp_year?.let { builder.expirationYear(it.toInt()) }
  card.cardholder_name?.let { builder.cardholderName(it) }
  card.id?.let { builder.id(it) }
  card.bin?.let { builder.bin(it) }
  return builder.build()
}
