/*
 * Builds ApplicationStateObserver for injection through one shared factory.
 */
package com.squareup.sdk.mobilepayments.payment.engine;

import dagger.internal.Factory;

public final class ApplicationStateObserver_Factory implements Factory<ApplicationStateObserver> {
  @Override
  public ApplicationStateObserver get() {
    // Each call makes a new observer, and each registers itself on the process lifecycle when
    // made.
    return newInstance();
  }

  public static ApplicationStateObserver_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ApplicationStateObserver newInstance() {
    return new ApplicationStateObserver();
  }

  /**
   * Made lazily on the first create() call.
   */
  private static final class InstanceHolder {
    private static final ApplicationStateObserver_Factory INSTANCE = new ApplicationStateObserver_Factory();
  }
}
