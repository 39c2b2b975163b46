package com.squareup.cardreader

import com.squareup.cardreaders.CardreaderConnectionId

/** Makes the features of a reader that connects. */
internal interface FeatureHolderFactory {
  fun create(
    readerId: CardreaderConnectionId,
    messenger: RealCardreaderMessenger,
    lifecycle: Lifecycle.CreateFeatures
  ): CardreaderFeatureHolder

  /** The link the reader's features talk through. */
  sealed class BackendHolder : CanReset {
    class Audio(val audioBackend: LinkBackend<AudioBackendMessage>) : BackendHolder() {
      override fun resetIfInitialized() = audioBackend.resetIfInitialized()
    }

    class Ble(val bleBackend: LinkBackend<BleBackendMessage>) : BackendHolder() {
      override fun resetIfInitialized() = bleBackend.resetIfInitialized()
    }

    class Usb(val usbBackend: LinkBackend<UsbBackendMessage>) : BackendHolder() {
      override fun resetIfInitialized() = usbBackend.resetIfInitialized()
    }
  }
}

/** A link to a reader (audio, BLE, USB): the native backend and the inputs about the link. */
interface LinkBackend<M : ReaderMessage.ReaderInput> :
  BackendPointerProvider, CanReset, ReaderMessageHandler<M, CardReaderFeatureV2, ReaderMessage.ReaderOutput>
