/*
 * Builds the request for creating a payment from the engine's stored create-payment properties
 * plus either an authorizing payload or ready-made source data. The payload path turns each
 * payload kind into matching source data and copies a swipe's fallback type into the card-present
 * options. It may also fill in a customer id taken from a card-on-file or house-account payload.
 * Both paths read the reader readiness once, when the request is built, and take the card
 * surcharge only when first-party parameters exist.
 */
package com.squareup.sdk.mobilepayments.payment.engine

import com.squareup.cardreaders.InteractionReadiness
import com.squareup.cardreaders.Readiness
import com.squareup.cardreaders.Readiness.NotReady
import com.squareup.cdx.payment.CardreaderPayments
import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties
import com.squareup.sdk.mobilepayments.payment.PaymentParameters
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineState.InPayment.AuthorizingWithServer.AuthorizingWithServerPayload
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineState.InPayment.AuthorizingWithServer.AuthorizingWithServerPayload.CardOnFilePayload
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineState.InPayment.AuthorizingWithServer.AuthorizingWithServerPayload.CardPayload.ManualEntryPayload
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineState.InPayment.AuthorizingWithServer.AuthorizingWithServerPayload.CardPayload.SwipePayload
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineState.InPayment.AuthorizingWithServer.AuthorizingWithServerPayload.CashPayload
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineState.InPayment.AuthorizingWithServer.AuthorizingWithServerPayload.ExternalPayload
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineState.InPayment.AuthorizingWithServer.AuthorizingWithServerPayload.HouseAccountPayload
import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentParameters
import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentParameters.CardPresentOptions
import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentParameters.FallbackType
import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentParameters.SourceDataParameters
import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentParameters.SourceDataParameters.Companion.forCardOnFile
import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentParameters.SourceDataParameters.Companion.forCash
import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentParameters.SourceDataParameters.Companion.forExternal
import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentParameters.SourceDataParameters.Companion.forHouseAccount
import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentParameters.SourceDataParameters.Companion.forManualEntry
import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentParameters.SourceDataParameters.Companion.forSwipe
import kotlinx.coroutines.flow.StateFlow

internal object CreatePaymentParameterFactory {

  /**
   * processOffline, attribution and the surcharge come from the properties unchanged, while the
   * API parameters and source data depend on the payload. For example, a CashPayload yields
   * FallbackType.NONE and cash source data built from its buyer-supplied money.
   */
  fun toCreatePaymentParameters(
    createPaymentProperties: PaymentEngineProperties.CreatePaymentProperties,
    unencryptedPayload: AuthorizingWithServerPayload,
    cardreaderPayments: CardreaderPayments,
  ): CreatePaymentParameters = with(createPaymentProperties) { val payload = unencryptedPayload; CreatePaymentParameters(
    processOffline,
    apiParameters.maybeReplaceApiParameters(payload),
    attribution,
    CardPresentOptions(
      isReaderReady = cardreaderPayments.readerReadinessStates.emvReaderReady(),
      fallbackType = if (payload is SwipePayload) {
        // Only a swipe carries a fallback type; every other payload reports NONE.
        payload.fallbackType
      } else FallbackType.NONE
    ),
    sourceDataParameters = payload.toSourceDataParameters(),
    cardSurchargeMoney = firstPartyParameters?.cardSurchargeMoney
  ) }

  /**
   * For callers that already hold source data: the API parameters pass through without the
   * customer-id fill-in, and the fallback type is always NONE.
   */
  fun toCreatePaymentParameters(
    createPaymentProperties: PaymentEngineProperties.CreatePaymentProperties,
    cardreaderPayments: CardreaderPayments,
    sourceDataParameters: SourceDataParameters,
  ): CreatePaymentParameters = with(createPaymentProperties) { CreatePaymentParameters(
    processOffline,
    apiParameters,
    attribution,
    CardPresentOptions(
      cardreaderPayments.readerReadinessStates.emvReaderReady(),
      FallbackType.NONE
    ),
    sourceDataParameters = sourceDataParameters,
    cardSurchargeMoney = firstPartyParameters?.cardSurchargeMoney
  ) }

  /**
   * The when is used as an expression and has no else branch, so it must cover every payload
   * subtype, and a new subtype needs a case here before this compiles.
   */
  private fun AuthorizingWithServerPayload.toSourceDataParameters(): SourceDataParameters =
    when (this) {
      is SwipePayload -> forSwipe(
        cardBytes,
        readerType.toPaymentSourceReaderType(),
        encryptedPinData,
        ebtAccountType
      )

      is ManualEntryPayload -> forManualEntry(cardBytes)
      is CashPayload -> forCash(buyerSuppliedMoney)
      is ExternalPayload -> forExternal(externalPaymentDetails)
      is CardOnFilePayload -> forCardOnFile(cardId)
      is HouseAccountPayload -> forHouseAccount(paymentSourceToken)
    }

  // Card on file and house account payloads supply the customer id when none is set yet.
  private fun PaymentParameters.maybeReplaceApiParameters(
    payload: AuthorizingWithServerPayload
  ): PaymentParameters {
    val isCardOnFile = payload is CardOnFilePayload
    val isHouseAccount = payload is HouseAccountPayload
    val isSetCustomerId = customerId != null

    // Example: a card-on-file payload with no customer id yet in the parameters gives a rebuilt
    // copy carrying the payload's id. If the parameters already hold an id, the same object is
    // returned and the payload's id is ignored.
    return if ((isCardOnFile || isHouseAccount) && !isSetCustomerId) {
      // The else branch cannot be reached because the outer condition lets only these two types
      // through; it is needed because the compiler cannot narrow payload from the booleans.
      val customerIdFromPayload = when (payload) {
        is CardOnFilePayload -> payload.customerId
        is HouseAccountPayload -> payload.customerId
        else -> error("Expected a payload with customerId field!")
      }
      buildUpon().customerId(customerIdFromPayload).build()
    } else this
  }

  // A reader already busy with a payment still counts as ready for EMV.
  private fun StateFlow<InteractionReadiness>.emvReaderReady(): Boolean {
    // Reads the StateFlow's current value once instead of collecting it, so a later readiness
    // change does not alter parameters that were already built.
    val isReadyForDip = value.emvDipReady is Readiness.Ready || value.emvDipReady is NotReady.InPayment
    val isReadyForTap = value.emvTapReady is Readiness.Ready || value.emvTapReady is NotReady.InPayment
    // Either interface is enough. For example, if dip is not ready for some other reason but tap
    // is Ready, the result is true.
    return isReadyForDip || isReadyForTap
  }
}
