/*
 * Builds a fresh EcrBackendWorkflow for each messenger, with its own NFC child made for that
 * messenger and a logger tagged for the embedded reader, while the audio player is shared.
 */
package com.squareup.cardreaders

import com.squareup.cardreader.SingleCardreaderMessenger
import com.squareup.cardreaders.CardreaderIdentifier.EmbeddedCardreaderIdentifier
import javax.inject.Inject

/** Makes the embedded reader's backend for one connection. */
class EcrBackendWorkflowFactory @Inject constructor(
  private val nfcCommWorkflowFactory: EcrNfcCommWorkflowFactory,
  private val audioPlayer: EcrAudioPlayer,
  private val loggerFactory: StateLoggerFactory,
) {
  fun create(messenger: SingleCardreaderMessenger): BackendWorkflow = EcrBackendWorkflow(
    messenger,
    nfcCommWorkflowFactory.create(messenger),
    audioPlayer,
    loggerFactory.create("EcrBackendWorkflow", EmbeddedCardreaderIdentifier),
  )
}
