/*
 * Handles a USB attach launch without showing any UI. In a lifecycle coroutine it waits for the
 * app engine state, takes the app scope from that state, and uses it to inject this activity's
 * fields. It then notifies the discoverer and event sink and closes itself. Control runs from
 * onCreate through onDoneInitializing to postUsbDevicesChangedEvent. The injected fields stay
 * unset until the inject call in that chain, so nothing may read them earlier.
 */
package com.squareup.usb

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.squareup.appengine.selection.AppEngineStateReader
import com.squareup.appengine.selection.awaitFirstNonInitializingState
import com.squareup.appengine.selection.dropReceivedBreadcrumb
import com.squareup.appengine.selection.appScopeOrNull
import com.squareup.badbus.BadEventSink
import com.squareup.dagger.Components
import javax.inject.Inject
import kotlinx.coroutines.launch
import mortar.MortarScope

/**
 * Launched when a USB device is attached.
 *
 * Waits until the app engine is no longer initializing, then schedules a search for
 * USB devices, posts a [UsbDevicesChangedEvent] and finishes.
 **/
class UsbAttachedActivity : AppCompatActivity() {

  /**
   * Set only by component.inject in onDoneInitializing; reading either field before then throws
   * UninitializedPropertyAccessException.
   */
  @Inject lateinit var usbDiscoverer: UsbDiscoverer
  @Inject lateinit var eventSink: BadEventSink

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // lifecycleScope cancels this coroutine if the activity is destroyed first, in which case no
    // injection, event or finish happens.
    lifecycleScope.launch {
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
    // Passes true, while UsbDetachedReceiver posts the same event type with false.
    eventSink.post(UsbDevicesChangedEvent(true))
    finish()
  }

  interface Component {
    fun inject(activity: UsbAttachedActivity)
  }
}
