/*
 * Immutable state that holds the set of reader errors collected so far.
 */
package com.squareup.cardreaders

import com.squareup.cardreader.ReaderError

data class ReaderEventState(
  val readerErrors: Set<ReaderError> = emptySet()
)
