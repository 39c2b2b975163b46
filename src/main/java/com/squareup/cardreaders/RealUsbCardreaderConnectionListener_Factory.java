/*
 * Builds RealUsbCardreaderConnectionListener for Dagger from providers of the USB discoverer,
 * features, USB manager and HID state machine factory. get() returns a new listener on each call.
 * The class is marked @SingleIn(AppScope::class), so keeping one per scope is left to the
 * component, not to this factory.
 */
package com.squareup.cardreaders;

import com.squareup.cardreader.usb.RealUsbHidStateMachineFactory;
import com.squareup.settings.server.Features;
import com.squareup.usb.UsbDiscoverer;
import com.squareup.usb.UsbManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RealUsbCardreaderConnectionListener_Factory implements Factory<RealUsbCardreaderConnectionListener> {
  private final Provider<UsbDiscoverer> usbDiscovererProvider;
  private final Provider<Features> featuresProvider;
  private final Provider<UsbManager> usbManagerProvider;
  private final Provider<RealUsbHidStateMachineFactory> usbHidStateMachineFactoryProvider;

  private RealUsbCardreaderConnectionListener_Factory(Provider<UsbDiscoverer> usbDiscovererProvider, Provider<Features> featuresProvider, Provider<UsbManager> usbManagerProvider, Provider<RealUsbHidStateMachineFactory> usbHidStateMachineFactoryProvider) {
    this.usbDiscovererProvider = usbDiscovererProvider;
    this.featuresProvider = featuresProvider;
    this.usbManagerProvider = usbManagerProvider;
    this.usbHidStateMachineFactoryProvider = usbHidStateMachineFactoryProvider;
  }

  @Override
  public RealUsbCardreaderConnectionListener get() {
    // Building the listener takes the discoverer's device stream but does not call
    // usbDiscoverer.start(). Discovery starts only in the listener's onEnterScope.
    return newInstance(usbDiscovererProvider.get(), featuresProvider.get(), usbManagerProvider.get(), usbHidStateMachineFactoryProvider.get());
  }

  public static RealUsbCardreaderConnectionListener_Factory create(Provider<UsbDiscoverer> usbDiscovererProvider, Provider<Features> featuresProvider, Provider<UsbManager> usbManagerProvider, Provider<RealUsbHidStateMachineFactory> usbHidStateMachineFactoryProvider) {
    return new RealUsbCardreaderConnectionListener_Factory(usbDiscovererProvider, featuresProvider, usbManagerProvider, usbHidStateMachineFactoryProvider);
  }

  /**
   * The parameter order matches the listener's constructor, which this method calls directly.
   */
  public static RealUsbCardreaderConnectionListener newInstance(UsbDiscoverer usbDiscoverer, Features features, UsbManager usbManager, RealUsbHidStateMachineFactory usbHidStateMachineFactory) {
    return new RealUsbCardreaderConnectionListener(usbDiscoverer, features, usbManager, usbHidStateMachineFactory);
  }
}
