package com.squareup.cardreader.usb

import com.squareup.usb.UsbManager
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext

/** Makes the state machines of USB HID devices. */
class RealUsbHidStateMachineFactory @Inject constructor(
  private val usbManager: UsbManager,
  private val ioContext: CoroutineContext,
)
