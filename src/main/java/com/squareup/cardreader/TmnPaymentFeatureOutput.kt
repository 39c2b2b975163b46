/*
 * Defines the messages the TMN payment feature emits, as a sealed hierarchy split into audio,
 * transaction and UI outputs, so a `when` over each group can be exhaustive. Every class is
 * serializable with kotlinx.serialization, and the `@ProtoNumber` values fix protobuf field tags,
 * so renumbering them changes the wire format. The classes holding a `ByteArray` replace the
 * generated `equals` and `hashCode` with content-based versions.
 */
package com.squareup.cardreader

import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber

@Serializable
sealed interface TmnPaymentFeatureOutput : PaymentFeatureOutput {
  @Serializable
  sealed interface TmnPaymentAudioOutput : TmnPaymentFeatureOutput {
    @Serializable
    data class OnAudioRequest(@ProtoNumber(1) val audioMessage: TmnAudio) : TmnPaymentAudioOutput
  }

  @Serializable
  sealed interface TmnPaymentTransactionOutput : TmnPaymentFeatureOutput {
    @Serializable
    data class OnTmnAuthRequest(@ProtoNumber(1) val tmnData: ByteArray) :
      TmnPaymentTransactionOutput {
      // Arrays are compared by content, not by reference.
      override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is OnTmnAuthRequest) return false
        // Equal only when both arrays have the same length and the same bytes in the same order.
        return tmnData.contentEquals(other.tmnData)
      }

      override fun hashCode(): Int = tmnData.contentHashCode()
    }

    @Serializable
    data class OnTmnWriteNotify(
      @ProtoNumber(1) val balanceBefore: Int,
      @ProtoNumber(2) val amount: Int,
      @ProtoNumber(3) val miryoData: ByteArray,

    ) : TmnPaymentTransactionOutput {
      // Arrays are compared by content, not by reference.
      override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is OnTmnWriteNotify) return false
        return balanceBefore == other.balanceBefore &&
          amount == other.amount &&
          miryoData.contentEquals(other.miryoData)
      }

      /**
       * Since `Int.hashCode()` is the value itself, balanceBefore 2 and amount 3 give (2*37+3)*37
       * = 2849, plus the array's content hash.
       */
      override fun hashCode(): Int =
        (balanceBefore.hashCode() * 37 + amount.hashCode()) * 37 + miryoData.contentHashCode()
    }

    @Serializable
    data class OnTmnDataToTmn(@ProtoNumber(1) val transactionId: String, @ProtoNumber(2) val tmnData: ByteArray) :
      TmnPaymentTransactionOutput {
      // Arrays are compared by content, not by reference.
      override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is OnTmnDataToTmn) return false
        return transactionId == other.transactionId && tmnData.contentEquals(other.tmnData)
      }

      /**
       * Combines the ID's hash and the byte content, so equal IDs with different bytes usually
       * hash apart.
       */
      override fun hashCode(): Int = transactionId.hashCode() * 37 + tmnData.contentHashCode()
    }

    @Serializable
    data class OnTmnTransactionComplete(
      @ProtoNumber(1) val tmnTransactionResult: TmnTransactionResult,
      @ProtoNumber(2) val paymentTimings: List<PaymentTiming>
    ) : TmnPaymentTransactionOutput {
      /**
       * The generated data-class `equals` still compares both properties, and this hash is built
       * from those same two values.
       */
      override fun hashCode(): Int = tmnTransactionResult.hashCode() * 37 + paymentTimings.hashCode()
    }
  }

  @Serializable
  sealed interface TmnPaymentUiOutput : TmnPaymentFeatureOutput {
    @Serializable
    data class OnDisplayRequest(
      @ProtoNumber(1) val displayMessage: TmnMessage,
      @ProtoNumber(2) val amount: String,
      @ProtoNumber(3) val balance: String,
    ) : TmnPaymentUiOutput {
      /**
       * The three properties are folded in declaration order with the same multiplier 37 used
       * above.
       */
      override fun hashCode(): Int =
        (displayMessage.hashCode() * 37 + amount.hashCode()) * 37 + balance.hashCode()
    }
  }
}
