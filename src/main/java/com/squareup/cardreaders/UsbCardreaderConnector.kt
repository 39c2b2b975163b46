package com.squareup.cardreaders

import com.squareup.cardreader.CardReaderFeatureOutput.OnReaderReady
import com.squareup.cardreader.CardreaderMessenger
import com.squareup.cardreader.Lifecycle
import com.squareup.cardreader.SingleCardreaderMessenger
import com.squareup.cardreaders.CardreaderIdentifier.UsbCardreaderIdentifier
import com.squareup.usb.UsbDiscoverer
import com.squareup.usb.UsbManager
import com.squareup.workflow1.Snapshot
import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.action
import com.squareup.workflow1.runningWorker
import com.squareup.workflow1.rx2.asWorker
import javax.inject.Inject

/**
 * Connects a USB reader: it is connected while its device is attached and the app may use it,
 * and disconnected (idle) once the device goes.
 */
class UsbCardreaderConnector(
  private val identifier: UsbCardreaderIdentifier,
  private val usbDiscoverer: UsbDiscoverer,
  private val usbManager: UsbManager,
  private val messenger: CardreaderMessenger,
) : StatefulWorkflow<CardreaderConnectorProps, Boolean, CardreaderConnectionStatus, Unit>(), CardreaderConnector {
  override fun initialState(props: CardreaderConnectorProps, snapshot: Snapshot?) = false

  override fun render(
    renderProps: CardreaderConnectorProps,
    renderState: Boolean,
    context: RenderContext<CardreaderConnectorProps, Boolean, CardreaderConnectionStatus>
  ) {
    if (!renderProps.shouldAutoConnect && !renderState) return
    val attached = usbDiscoverer.usbDevicesChanged()
      .map { devices -> devices.any { it.deviceName == identifier.deviceName && usbManager.hasPermission(it) } }
      .distinctUntilChanged()
    context.runningWorker(attached.asWorker(), "usb_devices") { isAttached ->
      action("usbDevices") {
        if (isAttached && !state) {
          state = true
          val backend = UsbBackendWorkflow(messenger.asSingleCardreaderMessenger(renderProps.cardreaderConnectionId))
          setOutput(CardreaderConnectionStatus.Connected(backend))
        } else if (!isAttached && state) {
          state = false
          setOutput(CardreaderConnectionStatus.Disconnected.Idle())
        }
      }
    }
  }

  override fun snapshotState(state: Boolean): Snapshot? = null
}

/** A USB reader's backend: its features run in the native library here; it is up once the reader reports ready. */
class UsbBackendWorkflow(
  private val messenger: SingleCardreaderMessenger,
) : StatefulWorkflow<Unit, Boolean, BackendOutput, Unit>(), InternalBackendWorkflow {
  override fun featureCreationMessage(): Lifecycle.CreateFeatures = Lifecycle.CreateFeatures.CreateInternalFeatures.Standard

  override fun initialState(props: Unit, snapshot: Snapshot?) = false

  override fun render(renderProps: Unit, renderState: Boolean, context: RenderContext<Unit, Boolean, BackendOutput>) {
    if (renderState) return
    context.runningWorker(messenger.responses.ofType(OnReaderReady::class.java).asWorker(), "reader_ready") {
      action("readerReady") {
        state = true
        setOutput(BackendOutput.OnInitialized(it))
      }
    }
  }

  override fun snapshotState(state: Boolean): Snapshot? = null
}

/** Connects the readers this app reaches by USB. */
class UsbCardreaderConnectionFactory @Inject constructor(
  private val usbDiscoverer: UsbDiscoverer,
  private val usbManager: UsbManager,
  private val messenger: CardreaderMessenger,
) : CardreaderConnectionFactory {
  override fun create(cardreaderIdentifier: CardreaderIdentifier): CardreaderConnector {
    require(cardreaderIdentifier is UsbCardreaderIdentifier) { "Only USB readers connect here: $cardreaderIdentifier" }
    return UsbCardreaderConnector(cardreaderIdentifier, usbDiscoverer, usbManager, messenger)
  }
}
