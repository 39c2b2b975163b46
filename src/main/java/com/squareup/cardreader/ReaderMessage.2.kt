/*
 * Declares a serializable sealed message hierarchy with two sealed branches, ReaderInput and
 * ReaderOutput.
 */
package com.squareup.cardreader

import kotlinx.serialization.Serializable

@Serializable
sealed interface ReaderMessage {
  @Serializable
  sealed interface ReaderInput : ReaderMessage {
    /**
     * Empty companion allows companion extension functions to be called on ReaderInput itself.
     */
    companion object
  }

  @Serializable
  sealed interface ReaderOutput : ReaderMessage {
    companion object
  }
}
