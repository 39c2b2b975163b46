/*
 * Reacts to a USB detach broadcast. A coroutine waits for the app engine state, takes the app
 * scope from that state, and uses it to inject this receiver's fields. It then asks the discoverer
 * for a new search and posts a change event. Control runs from onReceive through
 * onDoneInitializing to postUsbDevicesChangedEvent. The lateinit fields are unset until the inject
 * call, so they must not be read before it.
 */
package com.squareup.usb

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.squareup.appengine.selection.AppEngineStateReader
import com.squareup.appengine.selection.awaitFirstNonInitializingState
import com.squareup.appengine.selection.dropReceivedBreadcrumb
import com.squareup.appengine.selection.appScopeOrNull
import com.squareup.badbus.BadEventSink
import com.squareup.dagger.Components
import javax.inject.Inject
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import mortar.MortarScope

/**
 * Responds to a device being disconnected.
 *
 * Waits until the app engine is no longer initializing, then schedules a search for
 * USB devices and posts a [UsbDevicesChangedEvent].
 **/
class UsbDetachedReceiver : BroadcastReceiver() {

  @Inject lateinit var usbDiscoverer: UsbDiscoverer
  @Inject lateinit var eventSink: BadEventSink

  override fun onReceive(
    context: Context,
    intent: Intent
  ) {
    // onReceive returns right after launching; the work continues in a new MainScope that is not
    // tied to this receiver, so nothing here cancels it.
    MainScope().launch {
      val stateReader = AppEngineStateReader.fromSystemService()
      val state = stateReader.awaitFirstNonInitializingState(this)
      state.dropReceivedBreadcrumb(this)
      // checkNotNull throws IllegalStateException if the state has no app scope.
      onDoneInitializing(checkNotNull(state.appScopeOrNull))
    }
  }

  private fun onDoneInitializing(appScope: MortarScope) {
    val component = Components.component(appScope, Component::class.java)
    // Must precede postUsbDevicesChangedEvent, which reads both lateinit fields.
    component.inject(this)
    postUsbDevicesChangedEvent()
  }

  private fun postUsbDevicesChangedEvent() {
    usbDiscoverer.scheduleSearchForUsbDevices()
    // Passes false, whereas UsbAttachedActivity passes true; unlike the activity, nothing is
    // finished afterwards.
    eventSink.post(UsbDevicesChangedEvent(false))
  }

  interface Component {
    fun inject(receiver: UsbDetachedReceiver)
  }
}
