package com.squareup.sdk.mobilepayments.payment.engine.emv

import com.squareup.cardreaders.Cardreader
import com.squareup.cardreaders.InteractionReadiness
import com.squareup.cardreaders.Readiness
import com.squareup.cdx.payment.EmvPaymentInteraction
import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties
import com.squareup.sdk.mobilepayments.payment.DelayAction
import com.squareup.sdk.mobilepayments.payment.PaymentParameters
import com.squareup.sdk.mobilepayments.payment.engine.toPaymentSourceReaderType
import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentParameters

/*
 * Creates a [CreatePaymentParameters] instance from the current [PaymentEngineProperties]. For EMV
 * the reader type passed in to the [SourceDataParameters] is the type of the active connected reader.
 */
fun PaymentEngineProperties.CreatePaymentProperties.toCreatePaymentParameters(
  payload: EmvWorkflowState.InPayment.AuthorizingWithServer.EmvPayload,
  emvPaymentInteraction: EmvPaymentInteraction,
  useFallbackIdempotencyKey: Boolean
): CreatePaymentParameters {
  // Precondition: the interaction must have an active reader that is Cardreader.Connected.
  // Otherwise this throws.
  val cardReaderType = (emvPaymentInteraction.activeReader!! as Cardreader.Connected).type
  val updatedProperties = maybeReplaceProperties(
    payload,
    useFallbackIdempotencyKey
  )

  // TODO: support fallback EMV
  val cardPresentOptions = CreatePaymentParameters.CardPresentOptions(
    true,
    CreatePaymentParameters.FallbackType.NONE
  )

  return CreatePaymentParameters(
    processOffline = updatedProperties.processOffline,
    apiParameters = updatedProperties.apiParameters,
    attribution = attribution,
    cardPresentOptions = cardPresentOptions,
    sourceDataParameters = CreatePaymentParameters.SourceDataParameters.forEmv(
      payload.inputMethod,
      payload.cardBytes,
      cardReaderType.toPaymentSourceReaderType(),
      payload.encryptedPanData,
      payload.encryptedPinData
    ),
    cardSurchargeMoney = firstPartyParameters?.cardSurchargeMoney
  )
}

/*
 * For contact payments, turns autocomplete off (replacing it by a cancel after a delay of 10 minutes
 * when it was on). For contactless payments using the fallback idempotency key, rebuilds the
 * parameters with that key. Otherwise the properties are returned unchanged.
 */
fun PaymentEngineProperties.CreatePaymentProperties.maybeReplaceProperties(
  payload: EmvWorkflowState.InPayment.AuthorizingWithServer.EmvPayload,
  useFallbackIdempotencyKey: Boolean
): PaymentEngineProperties.CreatePaymentProperties {
  // The contact check comes first, so a contact payment never gets the fallback idempotency key,
  // whatever useFallbackIdempotencyKey says.
  return if (!payload.contactless) {
    this.copy(
      apiParameters = apiParameters.buildUpon()
        .autocomplete(false)
        .let {
          if (this.apiParameters.autocomplete == true) {
            // 600000 is 10 minutes. Autocomplete is forced off for contact payments, so a caller
            // who asked for it gets an uncompleted payment that is cancelled after that delay
            // instead.
            it.delayDuration(600000).delayAction(DelayAction.CANCEL)
          } else {
            // When autocomplete was false or null, the caller's own delay duration and action are
            // kept as given.
            it.delayDuration(this.apiParameters.delayDuration)
              .delayAction(this.apiParameters.delayAction)
          }
        }
        .build()
    )
  } else if (useFallbackIdempotencyKey) {
    // The idempotency key is a builder constructor argument, so the parameters are rebuilt with
    // every other field copied across. Without a fallback key in firstPartyParameters, the
    // original key is reused.
    this.copy(
      apiParameters = PaymentParameters.Builder(
        this.apiParameters.amountMoney,
        this.firstPartyParameters?.fallBackIdempotencyKey ?: this.apiParameters.idempotencyKey
      )
        .autocomplete(this.apiParameters.autocomplete)
        .tipMoney(this.apiParameters.tipMoney)
        .appFeeMoney(this.apiParameters.appFeeMoney)
        .orderId(this.apiParameters.orderId)
        .customerId(this.apiParameters.customerId)
        .referenceId(this.apiParameters.referenceId)
        .note(this.apiParameters.note)
        .statementDescription(this.apiParameters.statementDescription)
        .acceptPartialAuthorization(this.apiParameters.acceptPartialAuthorization)
        .teamMemberId(this.apiParameters.teamMemberId)
        .locationId(this.apiParameters.locationId)
        .delayAction(this.apiParameters.delayAction)
        .delayDuration(this.apiParameters.delayDuration)
        .processingMode(this.apiParameters.processingMode)
        .build()
    )
  } else this
}

/**
 * Returns `true` when readers are not started for ECR, the EMV Tap reader is [Readiness.Ready]
 * and the EMV Dip reader is not [Readiness.Ready].
 */
fun InteractionReadiness.isEcrFlagDisabledAndOnlyEcrReady(shouldStartReadersForECR: Boolean): Boolean {
  // This is always false when shouldStartReadersForECR is true.
  return !shouldStartReadersForECR && emvTapReady is Readiness.Ready && emvDipReady !is Readiness.Ready
}
