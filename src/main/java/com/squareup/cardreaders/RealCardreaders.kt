/*
 * Keeps two maps under a lock on this object: running, each reader's runner and subscriptions, and
 * readers, each reader's latest rendering. addCardreader registers an entry at once, but start
 * builds its runner only once initialize has supplied parameters. Renderings flow from a runner
 * through onRendered into the state relay, and forget undoes everything start set up. start checks
 * the entry again after subscribing, because forget can run between those steps.
 */
package com.squareup.cardreaders

import com.jakewharton.rxrelay2.BehaviorRelay
import com.squareup.btscan.BtOperationResult
import com.squareup.cardreader.BluetoothUtils
import com.squareup.cardreader.loader.LibraryLoader
import com.squareup.cardreaders.Cardreaders.CardreadersState
import com.squareup.cardreaders.Cardreaders.CardreadersState.StateUpdateReason
import com.squareup.cardreaders.CardreaderIdentifier.BleCardreaderIdentifier
import com.squareup.cardreaders.CardreaderIdentifier.EmbeddedCardreaderIdentifier
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.ms.MsFactory
import com.squareup.thread.Main
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext

/**
 * Keeps one workflow runner per reader, on the main thread, and gathers their renderings into
 * [cardreadersState]: each reader's first rendering is an addition, a different later one an
 * update, and forgetting it a removal. Once initialized (the readers' library loaded), the readers
 * this device remembers are added, the embedded reader where the device can be one, and each USB
 * reader as it is attached, where this app supports readers of that kind.
 */
@SingleIn(AppScope::class)
class RealCardreaders @Inject constructor(
  private val runnerFactory: CardreaderWorkflowRunnerFactory,
  @Main private val mainContext: CoroutineContext,
  private val cardreaderStore: CardreaderStore,
  private val supportedReaders: SupportedCardreaders,
  private val libraryLoader: LibraryLoader,
  msFactory: MsFactory,
  private val bluetoothUtils: BluetoothUtils,
  private val bleCardreaderSearcher: BleCardreaderSearcher,
  secureSessionRetryRequests: SecureSessionRetryRequests,
  lifecycleListener: CardreadersLifecycleListener,
  private val ecrAvailable: EcrAvailable,
  private val usbListener: UsbCardreaderConnectionListener,
) : Cardreaders {
  /**
   * runner stays null while the reader waits for initialize; that null is how initialize finds the
   * entries still to start.
   */
  private class Running(
    var runner: CardreaderWorkflowRunner? = null,
    var subscription: Disposable? = null,
    var forgetSubscription: Disposable? = null,
  )

  /**
   * readers keeps the order in which first renderings arrived, and a later put keeps a reader's
   * place, so that order is the order of the list in the state.
   */
  private val running = LinkedHashMap<CardreaderIdentifier, Running>()
  private val readers = LinkedHashMap<CardreaderIdentifier, Cardreader>()
  /**
   * The default value lets a subscriber get a value at once, and currentCardreadersState's
   * non-null assertion relies on it.
   */
  private val state = BehaviorRelay.createDefault(CardreadersState(emptyList(), StateUpdateReason.NoChange))

  override val cardreadersState: Observable<CardreadersState> = state

  override val currentCardreadersState: CardreadersState
    get() = state.value!!

  private var initParameters: CardreaderInitParameters? = null

  override fun initialize(initParameters: CardreaderInitParameters) {
    // The readers' library is loaded before any reader's features are made.
    libraryLoader.load()
    // Only the first call starts the waiting readers and adds the remembered ones; a later call
    // only replaces the stored parameters and returns, and readers already started keep the ones
    // they had.
    val waiting = synchronized(this) {
      val first = this.initParameters == null
      this.initParameters = initParameters
      if (!first) return
      running.filterValues { it.runner == null }.keys.toList()
    }
    waiting.forEach { start(it, initParameters) }
    if (supportedReaders.ble) cardreaderStore.savedCardreaders.forEach { addCardreader(it) }
    if (supportedReaders.ecr && ecrAvailable.isEcrAvailable) addCardreader(EmbeddedCardreaderIdentifier)
    if (supportedReaders.usb) {
      // addCardreader ignores readers already running, so a list that repeats attached readers
      // adds nothing twice.
      usbListener.attachedReaders.subscribe { attached -> attached.forEach { addCardreader(it) } }
    }
  }

  /**
   * An identifier already present is ignored, even one still waiting for initialize; without
   * parameters yet, the entry waits with a null runner.
   */
  override fun addCardreader(identifier: CardreaderIdentifier) {
    val initParameters = synchronized(this) {
      if (identifier in running) return
      running[identifier] = Running()
      initParameters ?: return
    }
    start(identifier, initParameters)
  }

  private fun start(identifier: CardreaderIdentifier, initParameters: CardreaderInitParameters) {
    val runner = runnerFactory.create(identifier, initParameters, mainContext)
    val entry = synchronized(this) { running[identifier]?.also { it.runner = runner } }
    // forget removed the entry while the runner was being built, so the new runner is stopped
    // rather than kept.
    if (entry == null) return runner.stop()
    entry.subscription = runner.cardreader.subscribe { onRendered(identifier, it) }
    entry.forgetSubscription = runner.forgetRequests.subscribe { forget(identifier) }
    // The subscriptions were made outside the lock, so forget may have run in between; forget then
    // already stopped the runner and only these new subscriptions need disposing.
    if (synchronized(this) { running[identifier] !== entry }) {
      entry.subscription?.dispose()
      entry.forgetSubscription?.dispose()
    }
  }

  /**
   * Renderings after forget are dropped. Example: first A publishes CardreaderAdded(A), an equal A
   * publishes nothing, then B publishes CardreaderUpdated(A, B).
   */
  private fun onRendered(identifier: CardreaderIdentifier, cardreader: Cardreader) {
    synchronized(this) {
      if (identifier !in running) return
      val previous = readers.put(identifier, cardreader)
      val reason = when {
        previous == null -> StateUpdateReason.CardreaderAdded(cardreader)
        previous != cardreader -> StateUpdateReason.CardreaderUpdated(previous, cardreader)
        else -> return
      }
      state.accept(CardreadersState(readers.values.toList(), reason))
    }
  }

  /**
   * An identifier that is not running returns here, before the store or Bluetooth are touched; a
   * removal is published only if the reader had rendered.
   */
  override fun forget(identifier: CardreaderIdentifier) {
    synchronized(this) {
      val entry = running.remove(identifier) ?: return
      entry.subscription?.dispose()
      entry.forgetSubscription?.dispose()
      entry.runner?.stop()
      readers.remove(identifier)?.let {
        state.accept(CardreadersState(readers.values.toList(), StateUpdateReason.CardreaderRemoved(it)))
      }
    }
    cardreaderStore.forgetCardreader(identifier)
    if (identifier is BleCardreaderIdentifier) bluetoothUtils.unpairDevice(identifier.address)
  }

  /**
   * Checks run in order and the first failure wins, so Bluetooth off while a scan is running gives
   * BluetoothDisabled. The filter runs on each search result against running at that moment.
   */
  override fun discoverBleCardreaders(timeoutMillis: Long): BtOperationResult<List<BleCardreaderIdentifier>> =
    when {
      !supportedReaders.ble || !bluetoothUtils.supportsBle() -> BtOperationResult.Failed.BleNotSupported
      !bluetoothUtils.hasPermission() -> BtOperationResult.Failed.MissingPermission
      !bluetoothUtils.isEnabled -> BtOperationResult.Failed.BluetoothDisabled
      bleCardreaderSearcher.isSearching -> BtOperationResult.Failed.AlreadyScanning
      // Readers already known are not offered again.
      else -> BtOperationResult.Success(
        bleCardreaderSearcher.search(timeoutMillis).map { found ->
          synchronized(this@RealCardreaders) { found.filter { it !in running } }
        }
      )
    }

  override fun cancelBleDiscovery() = bleCardreaderSearcher.stop()

  /**
   * The reader is saved before it connects, so it is remembered even if pairing fails. The stream
   * starts from the current state; states where the reader has not rendered pass through whole and
   * are dropped by ofType. It completes after the first value other than Connecting, which it
   * still emits.
   */
  override fun connect(identifier: BleCardreaderIdentifier): BtOperationResult<PairingState> {
    if (!bluetoothUtils.isEnabled) return BtOperationResult.Failed.BluetoothDisabled
    cardreaderStore.saveCardreader(identifier)
    addCardreader(identifier)
    return BtOperationResult.Success(
      state.map { it.allCardreaders.firstOrNull { reader -> reader.identifier == identifier } ?: it }
        .ofType(Cardreader::class.java)
        .map { it.pairingState() }
        .distinctUntilChanged()
        .takeUntil { it !is PairingState.Connecting }
    )
  }

  /**
   * Only Idle with a reason counts as an error; every other disconnected state still counts as
   * connecting.
   */
  private fun Cardreader.pairingState(): PairingState = when (this) {
    is Cardreader.Connected -> PairingState.Connected
    is Cardreader.Disconnected.Idle ->
      if (disconnectReason != null) PairingState.Error(disconnectReason) else PairingState.Connecting
    is Cardreader.Disconnected -> PairingState.Connecting
  }
}
