/*
 * Builds AndroidHeadsetConnectionListener instances for Dagger from an Application provider.
 * create wraps the provider, and each get reads it and calls newInstance. Each instance's
 * headsetConnection Observable registers a headset plug receiver for every subscription. It
 * unregisters that receiver when the subscription is disposed.
 */
package com.squareup.wavpool.swipe;

import android.app.Application;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AndroidHeadsetConnectionListener_Factory implements Factory<AndroidHeadsetConnectionListener> {
  private final Provider<Application> applicationProvider;

  private AndroidHeadsetConnectionListener_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AndroidHeadsetConnectionListener get() {
    return newInstance(applicationProvider.get());
  }

  public static AndroidHeadsetConnectionListener_Factory create(Provider<Application> applicationProvider) {
    return new AndroidHeadsetConnectionListener_Factory(applicationProvider);
  }

  public static AndroidHeadsetConnectionListener newInstance(Application application) {
    return new AndroidHeadsetConnectionListener(application);
  }
}
