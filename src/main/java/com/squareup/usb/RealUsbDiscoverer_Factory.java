/*
 * Builds RealUsbDiscoverer for Dagger. create keeps the three providers; each get reads every
 * provider once and hands the values to newInstance, which calls the constructor. newInstance also
 * serves callers that already hold the three values.
 */
package com.squareup.usb;

import android.app.Application;
import com.squareup.thread.executor.MainThread;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RealUsbDiscoverer_Factory implements Factory<RealUsbDiscoverer> {
  private final Provider<Application> applicationProvider;
  private final Provider<UsbManager> usbManagerProvider;
  private final Provider<MainThread> mainThreadProvider;

  private RealUsbDiscoverer_Factory(Provider<Application> applicationProvider, Provider<UsbManager> usbManagerProvider, Provider<MainThread> mainThreadProvider) {
    this.applicationProvider = applicationProvider;
    this.usbManagerProvider = usbManagerProvider;
    this.mainThreadProvider = mainThreadProvider;
  }

  @Override
  public RealUsbDiscoverer get() {
    // Nothing is cached here: each call reads the providers again and builds a new instance.
    return newInstance(applicationProvider.get(), usbManagerProvider.get(), mainThreadProvider.get());
  }

  public static RealUsbDiscoverer_Factory create(Provider<Application> applicationProvider, Provider<UsbManager> usbManagerProvider, Provider<MainThread> mainThreadProvider) {
    return new RealUsbDiscoverer_Factory(applicationProvider, usbManagerProvider, mainThreadProvider);
  }

  public static RealUsbDiscoverer newInstance(Application application, UsbManager usbManager, MainThread mainThread) {
    return new RealUsbDiscoverer(application, usbManager, mainThread);
  }
}
