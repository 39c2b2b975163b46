package com.squareup.cardreader

import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber

/** Outputs of the payment feature. */
@Serializable
sealed interface PaymentFeatureOutput : ReaderMessage.ReaderOutput {
  /** Whether a card sits in the reader's slot, when asked and each time it changes. */
  @Serializable
  data class OnCardPresenceChanged(@ProtoNumber(1) val cardPresent: Boolean) : PaymentFeatureOutput
}

/** Sounds a transit/e-money payment asks for. */
@Serializable
enum class TmnAudio { None, SuicaSuccess, SuicaSuccess2, QpSuccess, IdSuccess, Failure, ReTouchLoop }

/** Texts a transit/e-money payment asks to show. */
@Serializable
enum class TmnMessage { Processing, TouchAgain, InsufficientBalance, Complete, Failed }

/** How a transit/e-money transaction ended. */
@Serializable
enum class TmnTransactionResult { Success, Failure, Canceled, Unknown }

/** How long one step of a payment took on the reader. */
@Serializable
data class PaymentTiming(@ProtoNumber(1) val label: String, @ProtoNumber(2) val deltaMs: Int)
