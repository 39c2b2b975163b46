package com.squareup.cardreader

import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber

/**
 * This sealed interface is the root protobuf message type for communicating with
 * the card reader. It is then extended by multiple classes for each
 * type of input or output message.
 */
@Serializable
public sealed interface ReaderMessage {

  /**
   * Defines the types of inputs that are possible for the reader.
   */
  @Serializable
  public sealed interface ReaderInput : ReaderMessage {
    /**
     * Empty companion lets extensions be declared on ReaderInput.Companion.
     */
    companion object
  }

  /**
   * Defines the messages that the reader will send as output. Most of these are responses to
   * `ReaderInput`s, but some are notifications that the reader will send pre-emptively
   * with no preceding input.
   */
  @Serializable
  public sealed interface ReaderOutput : ReaderMessage {

    /**
     * Since a lot of Output messages correspond to acknowledging Success after having returned
     * from an Input message, we can use this pattern matching type in the common case where a
     * function does not need to return anything to the caller.
     */
    @Serializable
    public data class Success(@ProtoNumber(1) val message: ReaderInput) : ReaderOutput

    /**
     * Carries the reader input that failed, not error text.
     */
    @Serializable
    public data class Failure(@ProtoNumber(1) val message: ReaderInput) : ReaderOutput

    /**
     * Outputs of the user interaction feature.
     */
    @Serializable
    public sealed interface UserInteractionFeatureOutput : ReaderOutput

    companion object
  }
}
