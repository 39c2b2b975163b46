package com.squareup.cardreader

/** Stands for a feature that this reader does not have: each input is answered as a failure. */
internal object NoOpMessageHandler : ReaderMessageHandler<ReaderMessage.ReaderInput, Any, ReaderMessage.ReaderOutput> {
  override fun handleMessage(message: ReaderMessage.ReaderInput, context: Any?): ReaderMessage.ReaderOutput =
    ReaderMessage.ReaderOutput.Failure(message)
}
