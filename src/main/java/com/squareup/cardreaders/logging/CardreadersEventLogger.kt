package com.squareup.cardreaders.logging

import com.squareup.cardreader.ReaderMessage
import com.squareup.cardreaders.CardreaderIdentifier
import com.squareup.cardreaders.LcrOutput

/** Logs what happens to the readers: a reader whose library could not be set up, and what readers report. */
interface CardreadersEventLogger {
  fun logLcrFailed(cardreaderIdentifier: CardreaderIdentifier, failure: LcrOutput.LcrFailed)

  fun logReaderOutput(cardreaderIdentifier: CardreaderIdentifier, message: ReaderMessage.ReaderOutput)
}
