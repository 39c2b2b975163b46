package com.squareup.cardreader

import com.squareup.cardreader.ReaderMessage.ReaderInput
import com.squareup.cardreader.ReaderMessage.ReaderOutput
import com.squareup.cardreaders.CardreaderConnectionId
import io.reactivex.Observable
import io.reactivex.Single

/** Sends inputs to the connected readers and gives back what they answer and report. */
interface CardreaderMessenger {
  val responses: Observable<ReaderPayload<ReaderOutput>>

  fun submit(message: ReaderPayload<ReaderInput>): Single<ReaderOutput>

  fun send(message: ReaderPayload<ReaderInput>)

  fun asSingleCardreaderMessenger(connectionId: CardreaderConnectionId): SingleCardreaderMessenger
}

/** The messenger of one connection, on the messenger of all readers. */
class RealSingleCardreaderMessenger(
  private val connectionId: CardreaderConnectionId,
  private val messenger: CardreaderMessenger,
) : SingleCardreaderMessenger {
  override val responses: Observable<ReaderOutput> =
    messenger.responses.filter { it.readerId == connectionId }.map { it.message }

  override fun send(message: ReaderInput) = messenger.send(ReaderPayload(connectionId, message))

  override fun submit(message: ReaderInput): Single<ReaderOutput> =
    messenger.submit(ReaderPayload(connectionId, message))
}

/** The link to a reader whose features run on another device. */
interface RemoteCardreaderMessenger {
  var posSender: SendsToPos<ReaderOutput>?

  fun sendReaderInput(payload: ReaderPayload<ReaderInput>)
}
