/*
 * Turns payment parameters into Connect v2 request protos. createPaymentRequest combines the
 * caller's API parameters, the money source and the card-present options, then adds the device id,
 * installation id, device name, app version and current time. createPaymentProposalRequest builds
 * a smaller proposal from engine properties. Both fall back to the merchant's location when the
 * caller gave none and convert Money through toProto, and sourceId picks the source_id by input
 * method.
 */
package com.squareup.sdk.mobilepayments.services.payment

import com.squareup.deviceid.DeviceIdProvider
import com.squareup.devicename.DeviceNameSettings
import com.squareup.location.LocationProvider
import com.squareup.protos.connect.v2.CashPaymentDetails
import com.squareup.protos.connect.v2.CreatePaymentProposalRequest
import com.squareup.protos.connect.v2.CreatePaymentRequest
import com.squareup.protos.connect.v2.ExternalPaymentDetails
import com.squareup.protos.connect.v2.common.Currency
import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties
import com.squareup.sdk.mobilepayments.payment.InputMethod
import com.squareup.sdk.mobilepayments.payment.Money
import com.squareup.sdk.mobilepayments.shared.DateTimeFormat
import com.squareup.sdk.mobilepayments.shared.MerchantLocationProvider
import javax.inject.Inject
import org.threeten.bp.Duration
import com.squareup.protos.connect.v2.common.Money as ProtoMoney

/**
 * Makes the Connect v2 requests of a payment: the caller's payment parameters, the source of the
 * money (card data Base64-encoded as the reader gave it, encrypted PIN/PAN data, cash, external
 * tender, card on file, house account, QR payment) and the device taking it.
 */
class CreatePaymentRequestFactory @Inject constructor(
  private val base64Encoder: Base64Encoder,
  private val wireJsonSerializer: WireJsonSerializer,
  private val locationProvider: LocationProvider,
  private val merchantLocationProvider: MerchantLocationProvider,
  private val deviceIdProvider: DeviceIdProvider,
  private val installationId: String,
  private val deviceNameSettings: DeviceNameSettings,
  private val dateTimeFormat: DateTimeFormat,
  private val productVersionName: String,
  private val productVersionCode: Int
) {
  fun createPaymentRequest(parameters: CreatePaymentParameters): CreatePaymentRequest {
    val api = parameters.apiParameters
    val source = parameters.sourceDataParameters
    // Fields a source lacks stay null; for example, a cash source sends no card data or reader
    // type. fallback_type goes out only for SWIPE, so a CHIP read with TECHNICAL fallback sends
    // none. A delay of 300000 ms becomes PT5M, and app_version 1.2 with code 120 reads 1.2 (120).
    return CreatePaymentRequest.Builder()
      .idempotency_key(api.idempotencyKey)
      .amount_money(api.amountMoney.toProto())
      .tip_money(api.tipMoney?.toProto())
      .app_fee_money(api.appFeeMoney?.toProto())
      .autocomplete(api.autocomplete)
      .delay_duration(api.delayDuration?.let { Duration.ofMillis(it).toString() })
      .delay_action(api.delayAction?.name)
      .order_id(api.orderId)
      .customer_id(api.customerId)
      .location_id(api.locationId ?: merchantLocationProvider.merchantLocationId())
      .team_member_id(api.teamMemberId)
      .reference_id(api.referenceId)
      .note(api.note)
      .statement_description_identifier(api.statementDescription)
      .accept_partial_authorization(api.acceptPartialAuthorization)
      .source_id(source.sourceId())
      .entry_method(source.inputMethod.name)
      .encrypted_card_data(source.cardBytes?.let(base64Encoder::encode))
      .card_reader_type(source.readerType?.name)
      .fallback_type(
        parameters.cardPresentOptions.fallbackType.takeIf { source.inputMethod == InputMethod.SWIPE }?.name
      )
      .encrypted_pin_data(source.encryptedPinData?.jwe)
      .account_type(source.ebtAccountType?.name)
      .card_surcharge_money(parameters.cardSurchargeMoney?.toProto())
      .cash_details(
        source.buyerSuppliedMoney?.let {
          // Only forCash sets buyer-supplied money, so only cash payments carry cash details.
          CashPaymentDetails.Builder().buyer_supplied_money(it.toProto()).build()
        }
      )
      .external_details(
        source.externalPaymentDetails?.let {
          // Copies the SDK's external details field by field into the proto type, converting the
          // fee like the other amounts.
          ExternalPaymentDetails(
            type = it.type,
            source = it.source,
            source_id = it.sourceId,
            source_fee_money = it.sourceFeeMoney?.toProto()
          )
        }
      )
      .device_id(deviceIdProvider.getDeviceId(false).id)
      .device_installation_id(installationId)
      .device_name(deviceNameSettings.get())
      .app_version("$productVersionName ($productVersionCode)")
      .created_at(dateTimeFormat.getCurrentTimeRFC3339())
      .build()
  }

  fun createPaymentProposalRequest(
    props: PaymentEngineProperties.CreatePaymentProperties
  ): CreatePaymentProposalRequest {
    val api = props.apiParameters
    // No source or device data goes into a proposal. brand is set only when the continuation is an
    // EmoneyContinuation, since as? gives null otherwise.
    return CreatePaymentProposalRequest(
      idempotency_key = api.idempotencyKey,
      amount_money = api.amountMoney.toProto(),
      location_id = api.locationId ?: merchantLocationProvider.merchantLocationId(),
      reference_id = api.referenceId,
      order_id = api.orderId,
      brand = (props.firstPartyParameters?.paymentContinuation as?
        PaymentEngineProperties.PaymentContinuation.EmoneyContinuation)?.brand?.name
    )
  }

  /** The source id Connect v2 names the money's source by; card data travels beside it. */
  private fun CreatePaymentParameters.SourceDataParameters.sourceId(): String = when (inputMethod) {
    InputMethod.CASH -> "CASH"
    InputMethod.EXTERNAL -> "EXTERNAL"
    // requireNotNull throws IllegalArgumentException on a null field; forCardOnFile,
    // forHouseAccount and forQrScan each take the value this branch reads as non-null.
    InputMethod.CARD_ON_FILE -> requireNotNull(cardId)
    InputMethod.SQUARE_ACCOUNT -> requireNotNull(paymentSourceToken)
    InputMethod.QR_SCAN -> requireNotNull(qrPaymentData).transactionId
    // Every card-read method, manual entry and e-money included, shares CARD_PRESENT. With no else
    // branch, a new InputMethod constant fails to compile until it is listed here.
    InputMethod.SWIPE, InputMethod.CHIP, InputMethod.CONTACTLESS, InputMethod.MANUAL_ENTRY,
    InputMethod.EMONEY -> "CARD_PRESENT"
  }

  /**
   * Currency.valueOf matches by name, so a currency code with no proto constant of that name
   * throws IllegalArgumentException.
   */
  private fun Money.toProto(): ProtoMoney =
    ProtoMoney.Builder().amount(amount).currency(Currency.valueOf(currencyCode.name)).build()
}
