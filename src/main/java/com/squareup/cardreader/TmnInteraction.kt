package com.squareup.cardreader

import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber

/** Inputs of transit/e-money (TMN) payments, which may run on their own thread. */
@Serializable
sealed interface TmnInteraction : ReaderMessage.ReaderInput {
  /**
   * Starts a TMN transaction of [amount] (yen) with the card brand [brandId]: a payment, a balance
   * check, or the recovery of a write whose result is unknown (Miryo, with the [miryoData] the
   * reader gave when it started writing).
   */
  @Serializable
  data class StartTmnTransaction(
    @ProtoNumber(1) val kind: Kind,
    @ProtoNumber(2) val brandId: TmnBrandId,
    @ProtoNumber(3) val amount: Long,
    @ProtoNumber(4) val transactionId: String,
    @ProtoNumber(5) val miryoData: List<Byte>? = null,
  ) : TmnInteraction, PaymentFeatureMessage {
    enum class Kind { Payment, CheckBalance, Miryo }
  }

  @Serializable
  object CancelTmnTransaction : TmnInteraction, PaymentFeatureMessage
}
