/*
 * Builds RealEmoneyMiryoWorkflow for injection through one shared factory; the no-argument
 * constructor means no dependencies are passed.
 */
package com.squareup.sdk.mobilepayments.payment.emoney.miryo;

import dagger.internal.Factory;

public final class RealEmoneyMiryoWorkflow_Factory implements Factory<RealEmoneyMiryoWorkflow> {
  @Override
  public RealEmoneyMiryoWorkflow get() {
    return newInstance();
  }

  public static RealEmoneyMiryoWorkflow_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RealEmoneyMiryoWorkflow newInstance() {
    return new RealEmoneyMiryoWorkflow();
  }

  /**
   * Loaded on the first create() call, so the factory is made lazily and only once.
   */
  private static final class InstanceHolder {
    private static final RealEmoneyMiryoWorkflow_Factory INSTANCE = new RealEmoneyMiryoWorkflow_Factory();
  }
}
