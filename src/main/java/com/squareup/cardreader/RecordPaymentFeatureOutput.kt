/*
 * Defines the serializable output events of a record-payment feature, encoded as protobuf by field
 * number. One event reports a completed record request with its position and a result code. The
 * other carries only a uid. Both override equality and hashing so that byte-array fields compare
 * by content.
 */
package com.squareup.cardreader

import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber

/**
 * Being sealed, the interface allows only these nested classes, so a `when` over it can be
 * exhaustive.
 */
@Serializable
internal sealed interface RecordPaymentFeatureOutput : PaymentFeatureOutput {

  /**
   * The ProtoNumber values fix the wire tags, so renumbering a field stops older encoded data from
   * decoding correctly.
   */
  @Serializable
  data class OnRecordRequestComplete(
    @ProtoNumber(1) val applicationType: NdefApplicationType,
    @ProtoNumber(2) val merchantId: ByteArray,
    @ProtoNumber(3) val uid: ByteArray,
    @ProtoNumber(4) val index: Int,
    @ProtoNumber(5) val totalIndex: Int,
    @ProtoNumber(6) val recordData: RecordData,
    @ProtoNumber(7) val resultCode: Int
  ) : RecordPaymentFeatureOutput {

    // Byte arrays are compared by content, not by reference.
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is OnRecordRequestComplete) return false
      if (applicationType != other.applicationType) return false
      if (!merchantId.contentEquals(other.merchantId)) return false
      if (!uid.contentEquals(other.uid)) return false
      if (index != other.index) return false
      if (totalIndex != other.totalIndex) return false
      if (recordData != other.recordData) return false
      return resultCode == other.resultCode
    }

    /**
     * Mirrors equals field by field, with the array fields using content hashes, so equal
     * instances always get equal hashes.
     */
    override fun hashCode(): Int {
      var result = applicationType.hashCode()
      // Each step multiplies by 37 before adding, and any Int overflow simply wraps around.
      result = result * 37 + merchantId.contentHashCode()
      result = result * 37 + uid.contentHashCode()
      result = result * 37 + index.hashCode()
      result = result * 37 + totalIndex.hashCode()
      result = result * 37 + recordData.hashCode()
      result = result * 37 + resultCode.hashCode()
      return result
    }
  }

  @Serializable
  data class OnMidRequest(
    @ProtoNumber(1) val uid: ByteArray
  ) : RecordPaymentFeatureOutput {

    // The uid is compared by content, not by reference.
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is OnMidRequest) return false
      return uid.contentEquals(other.uid)
    }

    /**
     * Uses the content hash of the uid to match the content comparison in equals.
     */
    override fun hashCode(): Int = uid.contentHashCode()
  }
}
