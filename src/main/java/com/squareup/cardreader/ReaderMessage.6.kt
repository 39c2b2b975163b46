package com.squareup.cardreader

import kotlinx.serialization.Serializable

@Serializable
sealed interface ReaderMessage {
  /** All outputs from the card reader are captured by this interface's subtypes. */
  @Serializable
  sealed interface ReaderOutput : ReaderMessage {

    /**
     * This is the generic success response from a reader. In most cases, this indicates that the
     * reader has finished performing the action successfully.
     */
    @Serializable
    class Success(
      /** The input message this success responds to. */
      val input: ReaderInput
    ) : ReaderOutput
  }
}
