/*
 * Gathers a card reader's battery state and card presence, then outputs a ReaderStatusWorkflow
 * built from them. State moves from WaitingForBatteryStatus (only for readers with a battery) to
 * WaitingForCardPresence, which carries the latest battery state, and then to Finished once card
 * presence arrives. Battery updates keep replacing the held battery state while presence is
 * awaited. No snapshot is kept, so a restored workflow starts again from initialState.
 */
package com.squareup.cardreaders

import com.squareup.cardreader.SingleCardreaderMessenger
import com.squareup.cardreaders.BatteryState.HasNoBattery
import com.squareup.cardreaders.StatusInitState.Finished
import com.squareup.cardreaders.StatusInitState.WaitingForBatteryStatus
import com.squareup.cardreaders.StatusInitState.WaitingForCardPresence
import com.squareup.workflow1.Snapshot
import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.runningWorker

/**
 * This workflow exists only to retrieve the [ReaderStatus] so
 * that [ReaderStatusWorkflow] can be constructed with this information.
 */
class ReaderStatusInitializationWorkflow(
  val readerMessenger: SingleCardreaderMessenger,
  val statusWorkflowFactory: ReaderStatusWorkflowFactory,
  private val logger: StateLogger,
  val cardreaderId: CardreaderConnectionId,
  val cardreaderIdentifier: CardreaderIdentifier,
  val cardreaderStore: CardreaderStore
) : StatefulWorkflow<ReaderStatusInitProp, StatusInitState, ReaderStatusWorkflow, Unit>() {

  override fun initialState(
    props: ReaderStatusInitProp,
    snapshot: Snapshot?
  ): StatusInitState {
    // Readers without a battery skip the battery query and wait for card presence at once, with
    // HasNoBattery as their battery state.
    return if (props.features.hasBattery) {
      WaitingForBatteryStatus
    } else {
      WaitingForCardPresence(HasNoBattery)
    }
  }

  override fun render(
    renderProps: ReaderStatusInitProp,
    renderState: StatusInitState,
    context: RenderContext<ReaderStatusInitProp, StatusInitState, ReaderStatusWorkflow>
  ) {
    logger.onRendered(renderState)
    when (renderState) {
      WaitingForBatteryStatus -> {
        // The first battery read wakes the reader; each status that arrives advances the state to
        // waiting for card presence.
        context.runningWorker(
          batteryWorker(readerMessenger, shouldWakeup = true, renderProps.readerType)
        ) { batteryStatus ->
          action {
            state = WaitingForCardPresence(batteryStatus)
          }
        }
      }

      is WaitingForCardPresence -> {
        // Keep receiving battery updates while waiting for card presence.
        if (renderProps.features.hasBattery) {
          // This later battery worker does not wake the reader, and each update only swaps the
          // battery state inside WaitingForCardPresence.
          context.runningWorker(
            batteryWorker(readerMessenger, shouldWakeup = false, renderProps.readerType)
          ) { batteryStatus ->
            action {
              state = WaitingForCardPresence(batteryStatus)
            }
          }
        }

        context.runningWorker(cardPresenceWorker(readerMessenger, shouldWakeup = true)) { cardPresence ->
          action {
            // The cast holds because this worker runs only in this branch, and Finished is set
            // nowhere else.
            val waitingForCardPresence = state as WaitingForCardPresence
            // Moving to Finished means the next render starts no workers, so both battery and
            // presence updates stop.
            state = Finished
            // The nickname is read from the store only at this moment, so it reflects the store's
            // value when card presence arrives.
            setOutput(
              statusWorkflowFactory.create(
                ReaderStatus(
                  battery = waitingForCardPresence.batteryState,
                  cardPresence = cardPresence,
                  nickname = cardreaderStore.getCardreaderNickname(cardreaderIdentifier)
                ),
                readerMessenger,
                cardreaderId,
                cardreaderIdentifier
              )
            )
          }
        }
      }

      Finished -> {
        // Nothing to do, wait for parent workflow to handle our output
      }
    }
  }

  /**
   * Returning null means no state survives a restore.
   */
  override fun snapshotState(state: StatusInitState): Snapshot? = null
}
