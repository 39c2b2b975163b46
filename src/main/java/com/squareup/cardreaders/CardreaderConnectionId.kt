package com.squareup.cardreaders

import java.util.concurrent.atomic.AtomicInteger

/** One connection to a reader: a new id each time the reader connects. */
data class CardreaderConnectionId(
  val id: Int,
  val cardreaderIdentifier: CardreaderIdentifier,
) {
  companion object {
    private val nextId = AtomicInteger(1)

    fun getNextId(cardreaderIdentifier: CardreaderIdentifier) =
      CardreaderConnectionId(nextId.getAndIncrement(), cardreaderIdentifier)
  }
}
