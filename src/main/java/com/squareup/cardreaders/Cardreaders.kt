package com.squareup.cardreaders

import com.squareup.btscan.BtOperationResult
import com.squareup.cardreaders.CardreaderIdentifier.BleCardreaderIdentifier
import io.reactivex.Observable
import kotlin.coroutines.CoroutineContext

/** The app's card readers: every reader it knows, each as its workflow renders it, and what last changed. */
interface Cardreaders {
  /** The current state at once, then each change. */
  val cardreadersState: Observable<CardreadersState>

  val currentCardreadersState: CardreadersState

  /**
   * Sets the readers up for the merchant that [initParameters] names: from now on each reader added
   * starts with them, and those added before, the paired ones and the attached USB ones start now.
   */
  fun initialize(initParameters: CardreaderInitParameters)

  /** Starts looking after the reader (connects to it, sets it up) once the readers are initialized. */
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

  /** Each time the reader's workflow asks for the reader to be forgotten (a Bluetooth reader that failed to bond). */
  val forgetRequests: Observable<Unit> get() = Observable.never()

  fun stop()
}

interface CardreaderWorkflowRunnerFactory {
  /** Runs the workflow of the reader, set up with [initParameters], in [context]. */
  fun create(
    identifier: CardreaderIdentifier,
    initParameters: CardreaderInitParameters,
    context: CoroutineContext,
  ): CardreaderWorkflowRunner
}
