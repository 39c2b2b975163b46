package com.squareup.cardreader

import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber

/** Inputs of the payment feature. */
@Serializable
sealed interface PaymentFeatureMessage : ReaderMessage.ReaderInput {
  @Serializable
  data class InitializePaymentFeature(
    @ProtoNumber(1) val mcc: Int,
    @ProtoNumber(2) val currencyCode: Int,
  ) : PaymentFeatureMessage

  /** Asks whether a card sits in the slot (answered by [PaymentFeatureOutput.EmvPaymentFeatureOutput.OnCardPresenceChanged]). */
  @Serializable
  object RequestCardPresence : PaymentFeatureMessage

  /** Starts an EMV payment of [amountAuthorized] (in the currency's smallest unit). */
  @Serializable
  data class StartEmvPaymentInteraction(
    @ProtoNumber(1) val amountAuthorized: Long,
    @ProtoNumber(2) val currentTimeMillis: Long,
  ) : PaymentFeatureMessage

  /** Starts an EMV payment kept on the reader, to send when the server can be reached. */
  @Serializable
  data class StartStoreAndForwardEmvPaymentInteraction(
    @ProtoNumber(1) val amountAuthorized: Long,
    @ProtoNumber(2) val currentTimeMillis: Long,
  ) : PaymentFeatureMessage

  /** The issuer's reply (authorization response cryptogram data) to the card's request. */
  @Serializable
  data class ProcessARPC(@ProtoNumber(1) val data: List<Byte>) : PaymentFeatureMessage

  @Serializable
  data class SelectApplication(@ProtoNumber(1) val application: EmvApplication) : PaymentFeatureMessage

  @Serializable
  data class SelectAccountType(@ProtoNumber(1) val account: PaymentAccountType) : PaymentFeatureMessage

  @Serializable
  object CancelPayment : PaymentFeatureMessage
}
