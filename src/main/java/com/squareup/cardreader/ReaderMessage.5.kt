/*
 * Declares a sealed, serializable message hierarchy in which reader output is either Success with
 * device info or Failure with a ReaderInput.
 */
package com.squareup.cardreader

import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber

@Serializable
internal sealed interface ReaderMessage {

  @Serializable
  sealed interface ReaderOutput : ReaderMessage {

    @Serializable
    data class Success(
      @ProtoNumber(1) val info: ReaderDeviceInfo
    ) : ReaderOutput

    /**
     * Although the field is named message, it holds a ReaderInput rather than text, also in proto
     * field 1.
     */
    @Serializable
    internal data class Failure(
      @ProtoNumber(1) val message: ReaderInput
    ) : ReaderOutput
  }
}
