/*
 * Builds a SecureSessionKeystoreFactory for the Dagger object graph from the Application held by
 * an injected Provider. Each get() reads the Application from that Provider and passes it to
 * newInstance, so every call builds a new SecureSessionKeystoreFactory.
 */
package com.squareup.cardreaders;

import android.app.Application;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SecureSessionKeystoreFactory_Factory implements Factory<SecureSessionKeystoreFactory> {
  private final Provider<Application> applicationProvider;

  public SecureSessionKeystoreFactory_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SecureSessionKeystoreFactory get() {
    return newInstance(applicationProvider.get());
  }

  public static SecureSessionKeystoreFactory_Factory create(Provider<Application> applicationProvider) {
    return new SecureSessionKeystoreFactory_Factory(applicationProvider);
  }

  public static SecureSessionKeystoreFactory newInstance(Application application) {
    return new SecureSessionKeystoreFactory(application);
  }
}
