/*
 * Defines two serializable request messages, one that writes a record and one that reads a record,
 * each chosen by merchant id, NDEF application type and index and bounded by a timeout in seconds.
 * Each field has a fixed protobuf field number, so renumbering a field changes the wire format.
 * Both classes hand-write equals and hashCode because a data class compares ByteArray fields by
 * reference, and the two methods must keep covering the same fields.
 */
package com.squareup.cardreader

import com.squareup.cdx.analytics.DebugMessage
import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber

@Serializable
sealed interface RecordInteraction : DebugMessage, PaymentFeatureMessage {
  @Serializable
  data class RequestWriteRecord(
    @ProtoNumber(1) val merchantId: ByteArray,
    @ProtoNumber(2) val applicationType: NdefApplicationType,
    @ProtoNumber(3) val index: Int,
    @ProtoNumber(4) val recordData: RecordData,
    @ProtoNumber(5) val forceOverWrite: Boolean,
    @ProtoNumber(6) val uid: ByteArray?,
    @ProtoNumber(7) val timeoutSeconds: Long,
  ) : RecordInteraction {

    // Byte arrays are compared by content.
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      // The exact-type check means a read request never equals a write request, even with matching
      // shared fields.
      if (other !is RequestWriteRecord) return false
      if (!merchantId.contentEquals(other.merchantId)) return false
      if (applicationType != other.applicationType) return false
      if (index != other.index) return false
      if (recordData != other.recordData) return false
      if (forceOverWrite != other.forceOverWrite) return false
      // The nullable contentEquals returns true when both uids are null and false when only one
      // is.
      if (!uid.contentEquals(other.uid)) return false
      return timeoutSeconds == other.timeoutSeconds
    }

    override fun hashCode(): Int {
      var result = merchantId.contentHashCode()
      // Folds each field with multiplier 37, so swapping the values of two fields usually gives a
      // different hash.
      result = result * 37 + applicationType.hashCode()
      result = result * 37 + index.hashCode()
      result = result * 37 + recordData.hashCode()
      result = result * 37 + forceOverWrite.hashCode()
      // A null uid hashes to 0, which matches equals treating two null uids as equal.
      result = result * 37 + (uid?.contentHashCode() ?: 0)
      result = result * 37 + timeoutSeconds.hashCode()
      return result
    }
  }

  @Serializable
  data class RequestReadRecord(
    @ProtoNumber(1) val merchantId: ByteArray,
    @ProtoNumber(2) val applicationType: NdefApplicationType,
    @ProtoNumber(3) val index: Int,
    @ProtoNumber(4) val timeoutSeconds: Long,
  ) : RecordInteraction {

    // Byte arrays are compared by content.
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is RequestReadRecord) return false
      if (!merchantId.contentEquals(other.merchantId)) return false
      if (applicationType != other.applicationType) return false
      if (index != other.index) return false
      return timeoutSeconds == other.timeoutSeconds
    }

    /**
     * Any field added to equals must also be added here, or equal requests could hash differently.
     */
    override fun hashCode(): Int {
      var result = merchantId.contentHashCode()
      result = result * 37 + applicationType.hashCode()
      result = result * 37 + index.hashCode()
      result = result * 37 + timeoutSeconds.hashCode()
      return result
    }
  }
}
