package com.squareup.cardreader

import com.squareup.cardreaders.CardreaderConnectionId

/** A reader message and the connection it goes to or comes from. */
data class ReaderPayload<out T : ReaderMessage>(
  val readerId: CardreaderConnectionId,
  val message: T,
)
