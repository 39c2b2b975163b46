/*
 * Builds RefundActivityController for Dagger. The controller has no dependencies, so create always
 * returns one shared factory, and each get() builds a new controller.
 */
package com.squareup.sdk.mobilepayments.refund.thirdpartyapi;

import dagger.internal.Factory;

public final class RefundActivityController_Factory implements Factory<RefundActivityController> {
  @Override
  public RefundActivityController get() {
    return newInstance();
  }

  public static RefundActivityController_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RefundActivityController newInstance() {
    return new RefundActivityController();
  }

  /**
   * Creates the shared factory on the first call to create.
   */
  private static final class InstanceHolder {
    private static final RefundActivityController_Factory INSTANCE = new RefundActivityController_Factory();
  }
}
