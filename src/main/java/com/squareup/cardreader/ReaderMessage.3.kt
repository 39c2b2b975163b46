/*
 * Defines serializable sealed reader message types, nesting an output branch with one failure
 * case.
 */
package com.squareup.cardreader

import kotlinx.serialization.Serializable

@Serializable
sealed interface ReaderMessage {

  @Serializable
  sealed interface ReaderOutput : ReaderMessage {

    @Serializable
    class Failure : ReaderOutput
  }

}
