package com.squareup.cardreader.usb

import android.hardware.usb.UsbDevice
import kotlinx.coroutines.flow.StateFlow

/** Follows one USB HID reader from attach to detach: whether the app may talk to it yet. */
interface UsbHidStateMachine {
  val state: StateFlow<State>

  /** Looks at the device again (after it was attached, or permission was granted). */
  fun update()

  fun stop()

  sealed interface State {
    object Idle : State
    object WaitingForPermission : State
    object Ready : State
    object Detached : State
  }

  interface Factory {
    fun create(device: UsbDevice): UsbHidStateMachine
  }
}
