package com.squareup.cardreader

import com.squareup.cardreader.ReaderMessage.ReaderInput
import com.squareup.cardreader.ReaderMessage.ReaderOutput
import io.reactivex.Observable
import io.reactivex.Single

/** The messenger of one connected reader: its inputs go to that reader, its outputs come back. */
interface SingleCardreaderMessenger {
  val responses: Observable<ReaderOutput>

  fun send(message: ReaderInput)

  fun submit(message: ReaderInput): Single<ReaderOutput>
}
