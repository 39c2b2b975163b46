/*
 * Turns a payment-engine payload into a queued OfflinePayment that can be stored and uploaded
 * later. The public createOfflinePayment sorts out which kind of payload it got, finds the input
 * method and any server-assigned payment ID, and hands the wrapped CreatePaymentRequest to the
 * private overload. That overload copies money, IDs, cash, external and card details into an
 * OfflinePayment.Builder. Missing required fields, unsupported input methods and complete-payment
 * payloads all end in an exception rather than a partial payment. The only injected state is the
 * ID generator and the clock, both read on every call.
 */
package com.squareup.sdk.mobilepayments.payment.offline

import com.squareup.dagger.LoggedInScope
import com.squareup.dagger.SingleIn
import com.squareup.protos.connect.v2.CreatePaymentRequest
import com.squareup.protos.connect.v2.common.Money
import com.squareup.sdk.mobilepayments.payment.Card
import com.squareup.sdk.mobilepayments.payment.CardPaymentDetails.EntryMethod
import com.squareup.sdk.mobilepayments.payment.CardPaymentDetails.OfflineCardPaymentDetails
import com.squareup.sdk.mobilepayments.payment.CashPaymentDetails
import com.squareup.sdk.mobilepayments.payment.CurrencyCode
import com.squareup.sdk.mobilepayments.payment.ExternalPaymentDetails
import com.squareup.sdk.mobilepayments.payment.InputMethod
import com.squareup.sdk.mobilepayments.payment.Money as SdkMoney
import com.squareup.sdk.mobilepayments.payment.Payment.OfflinePayment
import com.squareup.sdk.mobilepayments.payment.Payment.OfflineStatus.QUEUED
import com.squareup.sdk.mobilepayments.payment.Payment.SourceType
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput.Result.PaymentPayload
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput.Result.PaymentPayload.CompletePaymentPayload
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput.Result.PaymentPayload.CreatePaymentPayload
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput.Result.PaymentPayload.EmvPayload
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput.Result.PaymentPayload.EmvPayload.ContactlessPayload
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput.Result.PaymentPayload.EmvPayload.DipPayload
import com.squareup.util.Clock
import com.squareup.util.Unique
import java.util.Date
import javax.inject.Inject
import shadow.com.squareup.anvil.annotations.ContributesBinding

@SingleIn(LoggedInScope::class)
@ContributesBinding(LoggedInScope::class)
internal class RealOfflinePaymentCreator @Inject constructor(
  private val unique: Unique,
  private val clock: Clock
) : OfflinePaymentCreator {
  /**
   * Only the create and EMV payload kinds produce a payment, and the EMV kinds are folded into the
   * same request-based path.
   */
  override fun createOfflinePayment(paymentPayload: PaymentPayload): OfflinePayment {
    return when (paymentPayload) {
      is CreatePaymentPayload ->
        createOfflinePayment(
            createPaymentRequest = paymentPayload.createPaymentRequest,
            inputMethod = paymentPayload.inputMethod,
            card = paymentPayload.card
        )
      is EmvPayload -> {
        // A Completed or DelayCapture dip carries a request that already names a payment_id, so
        // that ID is reused. Contactless and any other EMV payload give null, and the payment then
        // has only its local ID.
        val serverId = when (paymentPayload) {
          is DipPayload.Completed ->
            paymentPayload.completePaymentRequest.payment_id
          is DipPayload.DelayCapture ->
            paymentPayload.setEmvDataRequest.payment_id
          else -> null
        }

        // EMV payloads carry no input method of their own, so one is derived here: contactless
        // maps to CONTACTLESS and every dip variant maps to CHIP.
        val inputMethod = if (paymentPayload is ContactlessPayload) {
          InputMethod.CONTACTLESS
        } else {
          InputMethod.CHIP
        }

        createOfflinePayment(
            createPaymentRequest = paymentPayload.createPaymentRequest,
            inputMethod = inputMethod,
            serverId = serverId,
            card = paymentPayload.card
        )
      }
      is CompletePaymentPayload -> {
        // error throws IllegalStateException, so a caller must never route a complete-payment
        // payload here while offline.
        error(COMPLETE_PAYMENT_EXCEPTION_MESSAGE)
      }
    }
  }

  private fun createOfflinePayment(
    createPaymentRequest: CreatePaymentRequest,
    inputMethod: InputMethod,
    serverId: String? = null,
    card: Card? = null
  ): OfflinePayment {
    // A fresh local ID is generated on every call, even when a serverId is also set below.
    val id = unique.generate()

    // Both amount_money and location_id are mandatory. A null for either makes requireNotNull
    // throw IllegalArgumentException with the matching companion message.
    val amountMoney = requireNotNull(createPaymentRequest.amount_money?.toSdkMoney()) {
      NULL_AMOUNT_MONEY_EXCEPTION_MESSAGE
    }

    val offlinePayment =
      OfflinePayment.Builder(
          localId = id,
          amountMoney = amountMoney,
          status = QUEUED,
          locationId = requireNotNull(createPaymentRequest.location_id) {
            NULL_LOCATION_ID_EXCEPTION_MESSAGE
          },
          sourceType = inputMethod.toSourceType()
      ).apply {
        // Both timestamps come from the injected clock, so tests can fix them with a fake Clock.
        createdAt(Date(clock.currentTimeMillis))
        updatedAt(Date(clock.currentTimeMillis))
        // If the server already allocated an ID for this payment, use it as the payment ID
        serverId?.run { id(this) }

        // The following fields are optional unless cashDetails and/or externalDetails are
        // non-null, in which case buyer_supplied_money, type and source must be non-null.
        createPaymentRequest.tip_money?.run { tipMoney(toSdkMoney()) }
        // Each optional proto field is copied only when present. Otherwise the builder keeps its
        // default for that field.
        createPaymentRequest.app_fee_money?.run { appFeeMoney(toSdkMoney()) }
        createPaymentRequest.order_id?.run { orderId(this) }
        createPaymentRequest.reference_id?.run { referenceId(this) }

        // changeBackMoney is buyer_supplied_money minus amount_money, in the buyer's currency. For
        // example, a buyer paying 2000 on an amount of 1500 gets 500 back. The `!!` on
        // buyer_supplied_money cannot fail because the requireNotNull above it runs first as an
        // argument.
        createPaymentRequest.cash_details?.run {
          cashDetails(
              CashPaymentDetails(
                  buyerSuppliedMoney =
                  requireNotNull(
                      buyer_supplied_money?.toSdkMoney()
                  ) { NULL_BUYER_SUPPLIED_MONEY_EXCEPTION_MESSAGE },
                  changeBackMoney = Money(
                      buyer_supplied_money!!.amount!! - createPaymentRequest.amount_money!!.amount!!,
                      buyer_supplied_money!!.currency
                  ).toSdkMoney()
              )
          )
        }

        // An external tender must have both a type and a source, or requireNotNull throws.
        // source_id and source_fee_money stay optional.
        createPaymentRequest.external_details?.run {
          externalDetails(
              ExternalPaymentDetails.Builder(
                  type = requireNotNull(type) { NULL_EXTERNAL_TENDER_TYPE_EXCEPTION_MESSAGE },
                  source = requireNotNull(source) { NULL_EXTERNAL_SOURCE_EXCEPTION_MESSAGE },
                  sourceId = source_id,
                  sourceFeeMoney = source_fee_money?.toSdkMoney()
              ).build()
          )
        }

        // Card details are added only when a card is present. toEntryMethod throws for any input
        // method other than SWIPE, CHIP or CONTACTLESS, so a card paired with a cash or external
        // method fails here.
        if (card != null) {
          cardDetails(
              OfflineCardPaymentDetails(
                  card = card,
                  entryMethod = inputMethod.toEntryMethod()
              )
          )
        }
      }.build()

    return offlinePayment
  }

  /**
   * The currency is mapped by enum name, so CurrencyCode.valueOf throws IllegalArgumentException
   * if the SDK enum has no constant with the same name. A null amount or currency throws
   * NullPointerException.
   */
  private fun Money.toSdkMoney(): SdkMoney {
    return SdkMoney(amount!!, CurrencyCode.valueOf(currency!!.name))
  }

  /**
   * The when has no else branch, so adding a new InputMethod constant will not compile until it is
   * mapped here. Methods that cannot run offline throw IllegalStateException instead.
   */
  private fun InputMethod.toSourceType(): SourceType {
    return when(this) {
      InputMethod.SWIPE, InputMethod.CHIP, InputMethod.CONTACTLESS -> SourceType.CARD
      InputMethod.CASH -> SourceType.CASH
      InputMethod.EXTERNAL -> SourceType.EXTERNAL
      InputMethod.CARD_ON_FILE, InputMethod.EMONEY, InputMethod.QR_SCAN,
      InputMethod.SQUARE_ACCOUNT, InputMethod.MANUAL_ENTRY ->
        error("$name is not supported offline.")
    }
  }

  /**
   * Only the three physical card-reader methods have an offline entry method. Everything else
   * throws.
   */
  private fun InputMethod.toEntryMethod(): EntryMethod {
    return when (this) {
      InputMethod.SWIPE -> EntryMethod.SWIPED
      InputMethod.CHIP -> EntryMethod.EMV
      InputMethod.CONTACTLESS -> EntryMethod.CONTACTLESS
      else -> error("$name cannot be mapped to an offline card entry method.")
    }
  }

  /**
   * The messages are public constants, so callers and tests can match the exact exception text.
   */
  companion object {
    const val NULL_AMOUNT_MONEY_EXCEPTION_MESSAGE = "amountMoney must be non-null"
    const val NULL_LOCATION_ID_EXCEPTION_MESSAGE = "location_id must be non-null"
    const val NULL_BUYER_SUPPLIED_MONEY_EXCEPTION_MESSAGE =
        "buyer_supplied_money must be non-null for CashDetails"
    const val NULL_EXTERNAL_TENDER_TYPE_EXCEPTION_MESSAGE =
        "type must be non-null for ExternalPaymentDetails"
    const val NULL_EXTERNAL_SOURCE_EXCEPTION_MESSAGE =
        "source must be non-null for ExternalPaymentDetails"

    const val COMPLETE_PAYMENT_EXCEPTION_MESSAGE =
      "Complete payment not supported in offline mode"
  }
}
