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

  /** Asks whether a card sits in the slot (answered by [PaymentFeatureOutput.OnCardPresenceChanged]). */
  @Serializable
  object RequestCardPresence : PaymentFeatureMessage
}
