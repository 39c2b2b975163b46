package com.squareup.cardreader

import com.squareup.cardreader.ReaderMessage.ReaderInput
import com.squareup.cardreader.ReaderMessage.ReaderOutput
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.tmn.TmnTimings
import javax.inject.Inject

/**
 * [RemoteCardreaderMessenger] for readers whose features run on another device. The build joins no
 * such device (its remote backend is a no-op), so an input sent to a remote reader is not delivered
 * and fails back to the POS side.
 */
@SingleIn(AppScope::class)
class RealRemoteCardreaderMessenger @Inject constructor(
  @Suppress("unused") private val tmnTimings: TmnTimings,
) : RemoteCardreaderMessenger {
  @Volatile override var posSender: SendsToPos<ReaderOutput>? = null

  override fun sendReaderInput(payload: ReaderPayload<ReaderInput>) {
    posSender?.sendResponseToPos(ReaderOutput.Failure(payload.message))
  }
}
