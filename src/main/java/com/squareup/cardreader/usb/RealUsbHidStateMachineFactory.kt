/*
 * Gives each USB HID reader its own state machine that reports whether the app can use it.
 * update() checks on ioContext whether the device is still in the USB service's list and whether
 * permission is granted. It then publishes Detached, WaitingForPermission or Ready. stop() cancels
 * checks still pending and publishes Detached.
 */
package com.squareup.cardreader.usb

import android.hardware.usb.UsbDevice
import com.squareup.cardreader.usb.UsbHidStateMachine.State
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.usb.UsbManager
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** Makes the state machines of USB HID readers; they look at the USB service on [ioContext]. */
@SingleIn(AppScope::class)
class RealUsbHidStateMachineFactory @Inject constructor(
  private val usbManager: UsbManager,
  private val ioContext: CoroutineContext,
) : UsbHidStateMachine.Factory {
  override fun create(device: UsbDevice): UsbHidStateMachine = object : UsbHidStateMachine {
    // SupervisorJob keeps a failed check from cancelling the scope, so later update() calls still
    // run.
    private val scope = CoroutineScope(ioContext + SupervisorJob())
    override val state = MutableStateFlow<State>(State.Idle)

    override fun update() {
      scope.launch {
        state.value = when {
          usbManager.deviceList.values.none { it.deviceName == device.deviceName } -> State.Detached
          !usbManager.hasPermission(device) -> State.WaitingForPermission
          else -> State.Ready
        }
      }
    }

    override fun stop() {
      scope.cancel()
      state.value = State.Detached
    }
  }
}
