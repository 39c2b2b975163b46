/*
 * Works out which swipe reader model is attached by watching decoded R4 packets from the reader
 * messenger. In WaitingForSwipe, render runs a worker over the messenger's responses. The first
 * qualifying packet with a reader id moves the state to Swiped. Swiped is rendered without the
 * worker, so the worker stops. Only a reader id with a recognized prefix emits an R41 or R42
 * output.
 */
package com.squareup.cardreaders

import com.squareup.cardreader.AudioBackendOutput.DecodeR4PacketResponse.DecodedR4Packet
import com.squareup.cardreader.CardreaderType
import com.squareup.cardreader.CardreaderType.R41
import com.squareup.cardreader.CardreaderType.R42
import com.squareup.cardreader.SingleCardreaderMessenger
import com.squareup.cardreaders.SwipeReaderTypeState.Swiped
import com.squareup.cardreaders.SwipeReaderTypeState.WaitingForSwipe
import com.squareup.squarewave.gum.StatsAndMaybePacket
import com.squareup.workflow1.Snapshot
import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.asWorker
import com.squareup.workflow1.runningWorker
import kotlinx.coroutines.rx2.asFlow

class SwipeReaderTypeWorkflow(
  private val readerMessenger: SingleCardreaderMessenger,
) : StatefulWorkflow<Unit, SwipeReaderTypeState, CardreaderType, Unit>() {

  override fun initialState(props: Unit, snapshot: Snapshot?): SwipeReaderTypeState = WaitingForSwipe

  override fun render(
    renderProps: Unit,
    renderState: SwipeReaderTypeState,
    context: RenderContext<Unit, SwipeReaderTypeState, CardreaderType>
  ) {
    when (renderState) {
      WaitingForSwipe -> {
        context.runningWorker(
          readerMessenger.responses
            .ofType(DecodedR4Packet::class.java)
            .asFlow()
            .asWorker(),
          "decode-r4-packet-worker"
        ) {
          action {
            val receivedPacket = it.packet
            // Decoded packets of any other type are ignored, and the worker keeps listening.
            if (receivedPacket is StatsAndMaybePacket) {
              val readerId = receivedPacket.packet?.sqLinkHeader?.readerId
              // A packet without a reader id leaves the state unchanged.
              when {
                readerId == null -> Unit
                // An id with the R41_HWID or R42_HWID prefix emits that type. A non-null id that
                // matches neither prefix still ends in Swiped, but emits no output.
                readerId.startsWith(R41_HWID) -> {
                  setOutput(R41)
                  state = Swiped
                }
                readerId.startsWith(R42_HWID) -> {
                  setOutput(R42)
                  state = Swiped
                }
                else -> state = Swiped
              }
            }
          }
        }
      }
      Swiped -> {
        // no-op
      }
    }
  }

  /**
   * No state is saved, so a restored workflow always starts again in WaitingForSwipe.
   */
  override fun snapshotState(state: SwipeReaderTypeState): Snapshot? = null

  companion object {
    /**
     * This is the same string as the key passed to runningWorker in render.
     */
    const val DECODE_R4_PACKET_WORKER_KEY = "decode-r4-packet-worker"
    private const val R41_HWID = "5041"
    private const val R42_HWID = "5042"
  }
}
