/*
 * Supplies RealUsbHidStateMachineFactory for dependency injection from a UsbManager provider and a
 * CoroutineContext provider. get() asks both providers each time and builds a new instance through
 * newInstance. The constructor is private, so create() is the only way to make this factory.
 * newInstance lets callers build the class directly without providers.
 */
package com.squareup.cardreader.usb;

import com.squareup.usb.UsbManager;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.coroutines.CoroutineContext;

public final class RealUsbHidStateMachineFactory_Factory implements Factory<RealUsbHidStateMachineFactory> {
  private final Provider<UsbManager> usbManagerProvider;
  private final Provider<CoroutineContext> ioContextProvider;

  private RealUsbHidStateMachineFactory_Factory(Provider<UsbManager> usbManagerProvider, Provider<CoroutineContext> ioContextProvider) {
    this.usbManagerProvider = usbManagerProvider;
    this.ioContextProvider = ioContextProvider;
  }

  @Override
  public RealUsbHidStateMachineFactory get() {
    return newInstance(usbManagerProvider.get(), ioContextProvider.get());
  }

  public static RealUsbHidStateMachineFactory_Factory create(Provider<UsbManager> usbManagerProvider, Provider<CoroutineContext> ioContextProvider) {
    return new RealUsbHidStateMachineFactory_Factory(usbManagerProvider, ioContextProvider);
  }

  public static RealUsbHidStateMachineFactory newInstance(UsbManager usbManager, CoroutineContext ioContext) {
    return new RealUsbHidStateMachineFactory(usbManager, ioContext);
  }
}
