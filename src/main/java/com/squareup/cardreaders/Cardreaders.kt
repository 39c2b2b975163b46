package com.squareup.cardreaders

import com.squareup.btscan.BtOperationResult
import com.squareup.cardreaders.CardreaderIdentifier.BleCardreaderIdentifier
import io.reactivex.Observable

/** The app's card readers: every reader it knows, each as its workflow renders it, and what last changed. */
interface Cardreaders {
  /** The current state at once, then each change. */
  val cardreadersState: Observable<CardreadersState>

  val currentCardreadersState: CardreadersState

  /** Starts looking after the reader (connects to it, sets it up). */
  fun addCardreader(identifier: CardreaderIdentifier)

  /** Drops the reader: stops its workflow, unpairs a Bluetooth reader and forgets its name. */
  fun forget(identifier: CardreaderIdentifier)

  /** Searches Bluetooth LE for readers for up to [timeoutMillis]. */
  fun discoverBleCardreaders(timeoutMillis: Long): BtOperationResult<List<BleCardreaderIdentifier>>

  fun cancelBleDiscovery()

  /** Pairs and connects the reader found by a search, reporting how far it has come. */
  fun connect(identifier: BleCardreaderIdentifier): BtOperationResult<PairingState>

  data class CardreadersState(
    val allCardreaders: List<Cardreader>,
    val updateReason: StateUpdateReason,
  ) {
    sealed class StateUpdateReason {
      data class CardreaderAdded(val addedCardreader: Cardreader) : StateUpdateReason()

      data class CardreaderRemoved(val removedCardreader: Cardreader) : StateUpdateReason()

      data class CardreaderUpdated(val previousState: Cardreader, val newState: Cardreader) : StateUpdateReason()

      object NoChange : StateUpdateReason() {
        override fun toString() = "NoChange"
      }
    }
  }
}

/** Runs one reader's workflow and gives its renderings. */
interface CardreaderWorkflowRunner {
  val cardreader: Observable<Cardreader>

  fun stop()
}

interface CardreaderWorkflowRunnerFactory {
  /** Starts the reader's workflow; [onForget] is called when it asks for the reader to be forgotten. */
  fun create(identifier: CardreaderIdentifier, onForget: () -> Unit): CardreaderWorkflowRunner
}
