package com.squareup.cardreader

/** Where a feature sends the outputs that the reader produces on its own (not as a call's return). */
fun interface SendsToPos<in T> {
  fun sendResponseToPos(message: T)
}
