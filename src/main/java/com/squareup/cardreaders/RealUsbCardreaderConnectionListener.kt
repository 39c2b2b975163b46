package com.squareup.cardreaders

import com.squareup.cardreader.usb.RealUsbHidStateMachineFactory
import com.squareup.cardreader.usb.UsbHidStateMachine
import com.squareup.cardreaders.CardreaderIdentifier.UsbCardreaderIdentifier
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.settings.server.Features
import com.squareup.usb.UsbDiscoverer
import com.squareup.usb.UsbManager
import io.reactivex.Observable
import javax.inject.Inject
import kotlinx.coroutines.rx2.asObservable
import mortar.MortarScope
import mortar.Scoped

/** The USB readers attached to this device that the app may use, and how each is connected. */
interface UsbCardreaderConnectionListener {
  /** The attached readers at once, then on each change of the attached devices. */
  val attachedReaders: Observable<List<UsbCardreaderIdentifier>>

  fun connector(identifier: UsbCardreaderIdentifier): CardreaderConnector
}

/** Looks for USB devices while the app scope lives (the discoverer starts with it and stops after it). */
@SingleIn(AppScope::class)
class RealUsbCardreaderConnectionListener @Inject constructor(
  private val usbDiscoverer: UsbDiscoverer,
  features: Features,
  private val usbManager: UsbManager,
  private val usbHidStateMachineFactory: RealUsbHidStateMachineFactory,
) : UsbCardreaderConnectionListener, Scoped {
  override val attachedReaders: Observable<List<UsbCardreaderIdentifier>> = usbDiscoverer.usbDevicesChanged()
    .map { devices -> devices.filter { usbManager.hasPermission(it) }.map { UsbCardreaderIdentifier(it.deviceName) } }
    .distinctUntilChanged()

  /**
   * Connected while the reader is attached and its state machine has it ready (the app may use it),
   * idle once it goes. The state machine looks at the device again on each change of the devices.
   */
  override fun connector(identifier: UsbCardreaderIdentifier): CardreaderConnector = LinkCardreaderConnector(
    Observable.defer {
      var stateMachine: UsbHidStateMachine? = null
      usbDiscoverer.usbDevicesChanged().switchMap { devices ->
        val device = devices.firstOrNull { it.deviceName == identifier.deviceName }
        if (device == null) {
          stateMachine?.stop()
          stateMachine = null
          Observable.just(false)
        } else {
          val machine = stateMachine ?: usbHidStateMachineFactory.create(device).also { stateMachine = it }
          machine.update()
          machine.state.asObservable().map { it == UsbHidStateMachine.State.Ready }
        }
      }.doFinally { stateMachine?.stop() }
    },
    BackendWorkflowCreator { messenger, _ -> LinkBackendWorkflow(messenger) },
    StateLogger("UsbConnector", identifier),
  )

  override fun onEnterScope(scope: MortarScope) = usbDiscoverer.start()

  override fun onExitScope() = usbDiscoverer.stop()
}
