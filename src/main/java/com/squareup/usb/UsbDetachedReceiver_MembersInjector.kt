/*
 * Assigns UsbDetachedReceiver's two injected fields from providers. An injector is built by create
 * or the constructor with one provider per field. Each injectMembers call takes a value from each
 * provider and assigns the discoverer first, then the event sink. The static inject methods set a
 * single field directly and need no injector instance.
 */
package com.squareup.usb

import com.squareup.badbus.BadEventSink
import dagger.MembersInjector
import javax.inject.Provider

class UsbDetachedReceiver_MembersInjector : MembersInjector<UsbDetachedReceiver> {
  private val usbDiscoverer: Provider<UsbDiscoverer>
  private val eventSink: Provider<BadEventSink>

  constructor(
    usbDiscoverer: Provider<UsbDiscoverer>,
    eventSink: Provider<BadEventSink>
  ) {
    this.usbDiscoverer = usbDiscoverer
    this.eventSink = eventSink
  }

  /**
   * get is called on every injectMembers call; nothing here caches the values.
   */
  override fun injectMembers(instance: UsbDetachedReceiver) {
    injectUsbDiscoverer(instance, usbDiscoverer.get())
    injectEventSink(instance, eventSink.get())
  }

  companion object {
    @JvmStatic
    fun create(
      usbDiscoverer: Provider<UsbDiscoverer>,
      eventSink: Provider<BadEventSink>
    ): MembersInjector<UsbDetachedReceiver> {
      return UsbDetachedReceiver_MembersInjector(usbDiscoverer, eventSink)
    }

    @JvmStatic
    fun injectUsbDiscoverer(instance: UsbDetachedReceiver, usbDiscoverer: UsbDiscoverer) {
      instance.usbDiscoverer = usbDiscoverer
    }

    @JvmStatic
    fun injectEventSink(instance: UsbDetachedReceiver, eventSink: BadEventSink) {
      instance.eventSink = eventSink
    }
  }
}
