/*
 * Tracks the card readers reported by the Cardreaders service, exposes them to SDK callers as
 * ReaderInfo values, and runs Bluetooth LE pairing. The init subscription keeps two snapshots in
 * step, the internal Cardreader list and the ReaderInfo list, and turns each add, remove or update
 * reason into ReaderChangedEvent callbacks. pairReader first runs a health check. It then starts
 * an Rx chain that discovers readers, connects to the first one found, and maps pairing states
 * into BleDiscoveryState, which handleBleDiscovery turns into a single callback result. The
 * _isPairingInProgress flag is shared by pairReader, the health check and the chain's cleanup, so
 * a pairReader call made while it is set fails with BluetoothAlreadyScanning.
 */
package com.squareup.sdk.mobilepayments.cardreader

import android.app.Application
import android.content.res.Resources
import android.os.Build
import com.squareup.btscan.BtOperationResult
import com.squareup.btscan.BtPermissionHolder
import com.squareup.cardreaders.Cardreader
import com.squareup.cardreaders.CardreaderIdentifier.BleCardreaderIdentifier
import com.squareup.cardreaders.Cardreaders
import com.squareup.cardreaders.Cardreaders.CardreadersState.StateUpdateReason.CardreaderAdded
import com.squareup.cardreaders.Cardreaders.CardreadersState.StateUpdateReason.CardreaderRemoved
import com.squareup.cardreaders.Cardreaders.CardreadersState.StateUpdateReason.CardreaderUpdated
import com.squareup.cardreaders.Cardreaders.CardreadersState.StateUpdateReason.NoChange
import com.squareup.cardreaders.FirmwareUpdateReadiness.NotReady.UpdatingBlocking
import com.squareup.cardreaders.FirmwareUpdateReadiness.UpdatingNonBlocking
import com.squareup.cardreaders.PairingState
import com.squareup.crash.Breadcrumb
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.sdk.mobilepayments.authorization.AuthorizationManager
import com.squareup.sdk.mobilepayments.cardreader.MobilePaymentsSdkReaderManagerActionEvent.ChangeCallbacks
import com.squareup.sdk.mobilepayments.cardreader.MobilePaymentsSdkReaderManagerActionEvent.GetMobilePaymentsEvent
import com.squareup.sdk.mobilepayments.cardreader.MobilePaymentsSdkReaderManagerActionEvent.MobilePaymentsBlinked
import com.squareup.sdk.mobilepayments.cardreader.MobilePaymentsSdkReaderManagerActionEvent.PairingFailedEvent
import com.squareup.sdk.mobilepayments.cardreader.MobilePaymentsSdkReaderManagerActionEvent.PairingSuccessEvent
import com.squareup.sdk.mobilepayments.cardreader.MobilePaymentsSdkReaderManagerActionEvent.StartPairingEvent
import com.squareup.sdk.mobilepayments.cardreader.MobilePaymentsSdkReaderManagerActionEvent.StopPairingEvent
import com.squareup.sdk.mobilepayments.cardreader.PairingFailureResult.NotAuthorized
import com.squareup.sdk.mobilepayments.cardreader.PairingFailureResult.UsageError.NoPermissionLocation
import com.squareup.sdk.mobilepayments.cardreader.ReaderChangedEvent.Change
import com.squareup.sdk.mobilepayments.cardreader.ReaderInfo.BatteryStatus
import com.squareup.sdk.mobilepayments.core.Callback
import com.squareup.sdk.mobilepayments.core.CallbackReference
import com.squareup.sdk.mobilepayments.core.CallbackWrapper
import com.squareup.sdk.mobilepayments.core.Result
import com.squareup.sdk.mobilepayments.shared.BasedOnEnvironment
import com.squareup.sdk.mobilepayments.shared.analytics.MobilePaymentsSdkAnalytics
import com.squareup.sdk.mobilepayments.shared.android.MessagePoster
import com.squareup.sdk.mobilepayments.shared.android.Permission
import com.squareup.sdk.mobilepayments.shared.android.PermissionChecker
import com.squareup.sdk.mobilepayments.shared.android.UiThreadHandler
import com.squareup.thread.Main
import com.squareup.util.AndroidVersionProvider
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import java.util.Collections
import javax.inject.Inject
import shadow.com.squareup.anvil.annotations.ContributesBinding

/**
 * Bound as the app-scoped ReaderManager implementation, with one instance per AppScope, so the
 * snapshots and the callback slot below are shared by every caller.
 */
@ContributesBinding(AppScope::class)
@SingleIn(AppScope::class)
internal class RealReaderManager @Inject constructor(
  private val authorizationManager: AuthorizationManager,
  @param:UiThreadHandler private val uiHandler: MessagePoster,
  private val permissionChecker: PermissionChecker,
  private val versionProvider: AndroidVersionProvider,
  private val analytics: MobilePaymentsSdkAnalytics,
  private val res: Resources,
  @BasedOnEnvironment private val cardreaderManager: Cardreaders,
  private val pairingHelper: PairingHelper,
  @Main private val mainScheduler: Scheduler,
  private val btPermissionHolder: BtPermissionHolder,
  private val application: Application,
) : ReaderManager {
  /**
   * Holds at most one reader-changed callback, and each setReaderChangedCallback replaces the
   * previous one. While it is null, changes are still logged to analytics and breadcrumbs but are
   * delivered to no one.
   */
  private var changedCallbackWrapper: CallbackWrapper<ReaderChangedEvent>? = null
  /**
   * Set just before the discovery chain is built, and cleared on any terminal pairing state and
   * again in doFinally. performHealthCheck reads it to refuse overlapping pairings.
   */
  private var _isPairingInProgress = false
  override fun isPairingInProgress() = _isPairingInProgress

  /**
   * Public setter, so code outside this class can also change the flag that performHealthCheck
   * checks.
   */
  fun setPairingInProgress(inProgress: Boolean) {
    _isPairingInProgress = inProgress
  }

  /**
   * Both snapshots are rebuilt from the same emission. blink and forget search internalReaders,
   * while getReaders and getReader read apiReaders.
   */
  private var internalReaders: List<Cardreader> = emptyList()
  private var apiReaders: List<ReaderInfo> = emptyList()

  init {
    // The snapshots are reassigned before the change handlers run, so a callback that calls
    // getReaders already sees the new list.
    cardreaderManager.cardreadersState.subscribe { readersState ->
      apiReaders = readersState.allCardreaders.map { it.toApiReader() }
      internalReaders = readersState.allCardreaders.toList()
      when (val reason = readersState.updateReason) {
        is CardreaderAdded -> onCardReaderAdded(reason.addedCardreader)
        is CardreaderRemoved -> onCardReaderRemoved(reason.removedCardreader)
        is CardreaderUpdated ->
          onCardReaderUpdated(reason.previousState, reason.newState)

        // A NoChange emission only refreshes the two snapshots and fires no callback.
        NoChange,
        -> {
          /* No-op*/
        }
      }
    }
    // Records the current Bluetooth permission at construction. performHealthCheck refreshes it
    // again on every pairing attempt.
    btPermissionHolder.updateBluetoothPermission(bluetoothPermissionIsGranted())
  }

  /**
   * Only connected smart readers whose BLE address equals reader.id can blink. If none matches,
   * nothing happens, though the analytics event is still logged.
   */
  override fun blink(reader: ReaderInfo) {
    analytics.logEvent(MobilePaymentsBlinked(reader.toString()))
    internalReaders
      .filterIsInstance<Cardreader.Connected.ConnectedSmart>()
      .find {
        when (val identifier = it.identifier) {
          is BleCardreaderIdentifier -> {
            identifier.address == reader.id
          }
          else -> false
        }
      }
      ?.identify()
  }

  /**
   * Searches every known reader, connected or not, by BLE address. The analytics event records
   * whether a match was found, and with no match nothing is forgotten.
   */
  override fun forget(reader: ReaderInfo) {
    val readerIdentifier = internalReaders.map { it.identifier }
      .filterIsInstance<BleCardreaderIdentifier>()
      .find { it.address == reader.id }
    analytics.logEvent(
      MobilePaymentsSdkReaderManagerActionEvent.ForgetMobilePaymentsEvent(
        reader.name,
        readerIdentifier != null,
      )
    )
    readerIdentifier?.let {
      cardreaderManager.forget(it)
    }
  }

  override fun getReaders(): List<ReaderInfo> {
    // Wraps the list object current at call time. Later emissions assign a new list rather than
    // mutating this one, so the returned view stays a fixed snapshot.
    val readers = Collections.unmodifiableList(apiReaders)
    val size = readers.size
    val names = readers.map { it.name }
    analytics.logEvent(MobilePaymentsSdkReaderManagerActionEvent.GetReadersEvent(size, names))
    return readers
  }

  override fun getReader(id: String): ReaderInfo? {
    // Linear search by id. Returns null when the id is unknown, and the analytics event then
    // carries a null name.
    val reader = apiReaders.find { it.id == id }
    analytics.logEvent(GetMobilePaymentsEvent(id, reader?.name))
    return reader
  }

  override fun setReaderChangedCallback(callback: Callback<ReaderChangedEvent>): CallbackReference {
    // The wrapper is both stored and returned as the CallbackReference, so the caller manages the
    // same object that receives events.
    val wrapper = CallbackWrapper(callback, "reader change", false, analytics, uiHandler)
    changedCallbackWrapper = wrapper
    return wrapper
  }

  /**
   * Returns a handle at once; the pairing outcome arrives later through the wrapped callback.
   */
  override fun pairReader(
    callback: Callback<Result<Boolean, PairingErrorCode>>
  ): PairingHandle {
    analytics.logEvent(StartPairingEvent)

    val pairingCallback =
      CallbackWrapper(callback, "pairing", true, analytics, uiHandler)

    // A failed check reports the failure and returns a FailedHandle. The in-progress flag was
    // never set, so there is nothing to clear.
    performHealthCheck()?.let {
      sendResult(pairingCallback, it.toApiFailure(res))
      return FailedHandle()
    }

    val readerHandle = RealReaderHandle()
    // Set before the chain subscribes, so any pairReader call made while this one runs fails its
    // health check.
    setPairingInProgress(inProgress = true)

    // fromCallable defers discoverBleCardreaders(60_000) until subscription on mainScheduler. The
    // first non-empty batch of identifiers goes to handleSuccessfulDiscoveryResult. If discovery
    // ends with no non-empty batch, first(emptyList()) emits an empty list, which becomes a
    // Timeout.
    readerHandle.subscription =
      Observable
        .fromCallable { cardreaderManager.discoverBleCardreaders(60_000) }
        .flatMap { result ->
          when (result) {
            is BtOperationResult.Failed ->
              Observable.just<BleDiscoveryState>(BleDiscoveryState.Failed.OperationFailed(result))
            is BtOperationResult.Success ->
              result.results
                .filter { it.isNotEmpty() }
                .first(emptyList()) // If Observable<List> is empty, an empty list will be emitted.
                .flatMapObservable { handleSuccessfulDiscoveryResult(it, readerHandle) }
          }
        }
        .doFinally {
          // doFinally runs on completion, on error and on dispose, including the dispose done by
          // handleStopPairing and by stop. Discovery is therefore cancelled however pairing ends.
          setPairingInProgress(inProgress = false)
          mainScheduler.scheduleDirect {
            cardreaderManager.cancelBleDiscovery()
          }
        }
        .subscribeOn(mainScheduler)
        .subscribe { bleDiscoveryState ->
          handleBleDiscovery(bleDiscoveryState, readerHandle, pairingCallback)
        }

    // The subscription is already assigned here, so stop works from the moment the caller holds
    // the handle.
    return readerHandle
  }

  /**
   * Inner class so that stop can reach analytics and cardreaderManager of the enclosing manager.
   */
  inner class RealReaderHandle : PairingHandle {
    /**
     * Filled in just before connect is called, so stop can forget a reader that was only partly
     * paired.
     */
    var cardreaderIdentifier: BleCardreaderIdentifier? = null

    var subscription: Disposable? = null
      set(value) {
        // Enforces a single assignment: a second set throws IllegalArgumentException.
        require(field == null) { "Subscription can only be set once" }
        field = value
      }

    override fun stop(): PairingHandle.StopResult {
      // A null subscription counts as disposed (null != false is true), so stop reports
      // ALREADY_COMPLETE in that case.
      val disposed = subscription?.isDisposed != false
      analytics.logEvent(StopPairingEvent(!disposed))
      val result =
        if (disposed) {
          PairingHandle.StopResult.ALREADY_COMPLETE
        } else {
          subscription?.dispose()
          // Forgets the reader only if a connect was attempted; a stop during pure discovery just
          // disposes.
          cardreaderIdentifier?.let { cardreaderManager.forget(it) }
          PairingHandle.StopResult.STOPPED
        }
      return result
    }
  }

  /**
   * Returned when the health check fails. No work was started, so stop always reports
   * ALREADY_COMPLETE.
   */
  private class FailedHandle : PairingHandle {
    override fun stop(): PairingHandle.StopResult = PairingHandle.StopResult.ALREADY_COMPLETE
  }

  private fun handleBleDiscovery(
    bleState: BleDiscoveryState,
    realReaderHandle: RealReaderHandle,
    pairingCallback: CallbackWrapper<Result<Boolean, PairingErrorCode>>,
  ) {
    // Disposes before the result is sent, so no later state can produce a second callback. The
    // flag is also cleared here so that it is already false when the caller's callback runs.
    val handleStopPairing = {
      realReaderHandle.subscription?.dispose()
      setPairingInProgress(inProgress = false)
    }
    when (bleState) {
      BleDiscoveryState.Failed.Timeout -> {
        handleStopPairing()
        sendResult(pairingCallback, PairingFailureResult.Timeout)
      }

      is BleDiscoveryState.Failed.OperationFailed -> {
        handleStopPairing()
        sendResult(pairingCallback, bleState.btOperationResult.toPairingFailure())
      }

      is BleDiscoveryState.Success -> {
        // Connecting is intermediate and ignored, so the chain keeps waiting for Connected or
        // Error.
        when (val pairingState = bleState.pairingState) {
          is PairingState.Connecting -> Unit
          PairingState.Connected -> {
            handleStopPairing()
            sendResult(pairingCallback, Result.Success(true))
          }

          is PairingState.Error -> {
            handleStopPairing()
            sendResult(pairingCallback, pairingState.toPairingFailure())
          }
        }
      }
    }
  }

  /**
   * An empty list means discovery found nothing and maps to Timeout. Otherwise only the first
   * identifier is used and the rest are ignored.
   */
  internal fun handleSuccessfulDiscoveryResult(
    readers: List<BleCardreaderIdentifier>,
    realReaderHandle: RealReaderHandle,
  ): Observable<BleDiscoveryState> {
    return if (readers.isEmpty()) {
      Observable.just(BleDiscoveryState.Failed.Timeout)
    } else {
      val readerIdentifier = readers.first()
      // Stored before connect, so a stop during connection can still forget this reader.
      realReaderHandle.cardreaderIdentifier = readerIdentifier
      // On success, every pairing state emitted by the connect stream becomes a Success state,
      // Connecting included.
      when (val result = cardreaderManager.connect(readerIdentifier)) {
        is BtOperationResult.Failed -> Observable.just(BleDiscoveryState.Failed.OperationFailed(result))
        is BtOperationResult.Success -> result.results.map { BleDiscoveryState.Success(it) }
      }
    }
  }

  private fun onCardReaderAdded(cardReader: Cardreader) {
    val reader = cardReader.toApiReader()
    doReaderChangedCallbacks(
      change = Change.ADDED,
      previousReader = null,
      newReader = reader,
    )
  }

  /**
   * The removed reader is passed as newReader with a null previousReader, matching the shape of
   * ADDED events.
   */
  private fun onCardReaderRemoved(cardReader: Cardreader) {
    val reader = cardReader.toApiReader()
    doReaderChangedCallbacks(
      change = Change.REMOVED,
      previousReader = null,
      newReader = reader,
    )
  }

  /**
   * One update can fire up to four callbacks, in this order: FIRMWARE_PROGRESS, CHANGED_STATE,
   * BATTERY_CHARGING, BATTERY_THRESHOLD.
   */
  private fun onCardReaderUpdated(
    previousState: Cardreader,
    newState: Cardreader,
  ) {
    val oldReader = previousState.toApiReader()
    val newReader = newState.toApiReader()

    // pairingHelper hears about updates only while authorized, and before any change callback
    // fires.
    if (authorizationManager.authorizationState.isAuthorized) {
      pairingHelper.onStateChanged(newReader)
    }

    // Uses -1 when no update is running. A reader going from 40 to 55 percent fires
    // FIRMWARE_PROGRESS, and so does one going from 100 to -1, provided both states are
    // ConnectedSmart.
    val oldFwChange = percentComplete(previousState)
    val newFwChange = percentComplete(newState)
    if (previousState is Cardreader.Connected.ConnectedSmart &&
      newState is Cardreader.Connected.ConnectedSmart && oldFwChange != newFwChange
    ) {
      doReaderChangedCallbacks(
        change = Change.FIRMWARE_PROGRESS,
        previousReader = oldReader,
        newReader = newReader,
      )
    }

    if (oldReader.state != newReader.state) {
      doReaderChangedCallbacks(
        change = Change.CHANGED_STATE,
        previousReader = oldReader,
        newReader = newReader,
      )
    }
    // A missing battery status is treated as -1 percent, not charging. Going from null to 80
    // percent with isCharging false fires only BATTERY_THRESHOLD.
    val oldBattery = oldReader.batteryStatus ?: BatteryStatus(
      -1,
      false,
    )
    val newBattery = newReader.batteryStatus ?: BatteryStatus(
      -1,
      false,
    )
    if (oldBattery.isCharging != newBattery.isCharging) {
      doReaderChangedCallbacks(
        change = Change.BATTERY_CHARGING,
        previousReader = oldReader,
        newReader = newReader,
      )
    }
    if (oldBattery.percent != newBattery.percent) {
      doReaderChangedCallbacks(
        change = Change.BATTERY_THRESHOLD,
        previousReader = oldReader,
        newReader = newReader,
      )
    }
  }

  /**
   * Returns the percentage for either updating readiness and -1 for every other reader or
   * readiness.
   */
  private fun percentComplete(it: Cardreader) = when (it) {
    is Cardreader.Connected.ConnectedSmart -> {
      when (val state = it.fwupState) {
        is UpdatingNonBlocking -> state.percentage
        is UpdatingBlocking -> state.percentage
        else -> -1
      }
    }
    else -> -1
  }

  /**
   * Logs analytics with the callback size (0 when none is set) and drops a breadcrumb before
   * delivering. The event always carries the new reader's state and serial number.
   */
  private fun doReaderChangedCallbacks(
    change: Change,
    previousReader: ReaderInfo?,
    newReader: ReaderInfo,
  ) {
    val oldState = previousReader?.state
    val newState = newReader.state
    val serialNumber = newReader.serialNumber
    analytics.logEvent(
      ChangeCallbacks(
        count = changedCallbackWrapper?.size() ?: 0,
        change = change.name,
        reader_info_before = previousReader.toString(),
        reader_info_after = newReader.toString(),
        reader_state_before = oldState.toString(),
        reader_state_after = newState.toString(),
        reader_serial_number = serialNumber,
      )
    )
    Breadcrumb.drop(
      message = "Reader ${newReader.name} (${newReader.state}) $change",
      data = newReader.toMap(),
    )
    changedCallbackWrapper?.onResult(
      ReaderChangedEvent(
        change,
        newReader,
        newState,
        serialNumber,
      )
    )
  }

  private fun sendResult(
    wrapper: CallbackWrapper<Result<Boolean, PairingErrorCode>>,
    failure: PairingFailureResult,
  ) {
    // Converts the failure through res into an API Result, then uses the shared reporting path
    // below.
    sendResult(wrapper, failure.toApiFailure(res))
  }

  private fun sendResult(
    wrapper: CallbackWrapper<Result<Boolean, PairingErrorCode>>,
    result: Result<Boolean, PairingErrorCode>,
  ) {
    // Every pairing outcome is logged, as a failure with its error code name or as a success,
    // before the callback receives it.
    analytics.logEvent(
      if (result is Result.Failure) {
        PairingFailedEvent(
          result.errorCode
            .name
        )
      } else {
        PairingSuccessEvent
      }
    )
    wrapper.onResult(result)
  }

  /**
   * The order of checks decides which error wins. For example, a caller that is unauthorized and
   * also lacks location permission gets NotAuthorized. The permission holder is refreshed even
   * when an earlier check fails.
   */
  private fun performHealthCheck(): PairingFailureResult? {
    val bluetoothPermissionIsGranted = bluetoothPermissionIsGranted()
    btPermissionHolder.updateBluetoothPermission(bluetoothPermissionIsGranted)
    return when {
      !authorizationManager.authorizationState.isAuthorized -> NotAuthorized
      !permissionChecker.isGranted(Permission.LOCATION) -> NoPermissionLocation
      !bluetoothPermissionIsGranted -> PairingFailureResult.BluetoothPermissionDenied
      isPairingInProgress() -> PairingFailureResult.BluetoothAlreadyScanning
      else -> null
    }
  }

  private fun bluetoothPermissionIsGranted(): Boolean {
    return if (versionProvider.getSdkVersion() < Build.VERSION_CODES.S ||
        application.applicationInfo.targetSdkVersion < Build.VERSION_CODES.S
    ) {
      // The new Bluetooth permissions only apply when both the device and the app target API 31 or later
      true
    } else {
      // On API 31+ with a target of 31+, both scan and connect permissions must be granted.
      permissionChecker.isGranted(Permission.BLUETOOTH_SCAN) &&
          permissionChecker.isGranted(Permission.BLUETOOTH_CONNECT)
    }
  }

  /**
   * Internal states of the pairing chain. Success wraps every pairing state, including
   * intermediate ones, and only Failed states or a final pairing state end the chain.
   */
  internal sealed class BleDiscoveryState {
    data class Success(
      val pairingState: PairingState
    ) : BleDiscoveryState()

    sealed class Failed : BleDiscoveryState() {
      /**
       * Produced only when discovery yields no non-empty batch of identifiers.
       */
      data object Timeout : Failed()

      data class OperationFailed(val btOperationResult: BtOperationResult.Failed) : Failed()
    }
  }
}
