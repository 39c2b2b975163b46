package com.squareup.cardreaders

import com.squareup.cardreader.usb.RealUsbHidStateMachineFactory
import com.squareup.cardreaders.CardreaderIdentifier.UsbCardreaderIdentifier
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.settings.server.Features
import com.squareup.usb.UsbDiscoverer
import com.squareup.usb.UsbManager
import io.reactivex.Observable
import javax.inject.Inject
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
  usbHidStateMachineFactory: RealUsbHidStateMachineFactory,
) : UsbCardreaderConnectionListener, Scoped {
  override val attachedReaders: Observable<List<UsbCardreaderIdentifier>> = usbDiscoverer.usbDevicesChanged()
    .map { devices -> devices.filter { usbManager.hasPermission(it) }.map { UsbCardreaderIdentifier(it.deviceName) } }
    .distinctUntilChanged()

  /** Connected while the reader is attached and the app may use it, idle once it goes. */
  override fun connector(identifier: UsbCardreaderIdentifier): CardreaderConnector = LinkCardreaderConnector(
    attachedReaders.map { identifier in it },
    BackendWorkflowCreator { messenger, _ -> LinkBackendWorkflow(messenger) },
    StateLogger("UsbConnector", identifier),
  )

  override fun onEnterScope(scope: MortarScope) = usbDiscoverer.start()

  override fun onExitScope() = usbDiscoverer.stop()
}
