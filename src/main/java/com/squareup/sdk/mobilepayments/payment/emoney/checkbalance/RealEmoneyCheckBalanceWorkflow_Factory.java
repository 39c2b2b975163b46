/*
 * Builds RealEmoneyCheckBalanceWorkflow for injection through one shared factory; the workflow
 * needs no dependencies.
 */
package com.squareup.sdk.mobilepayments.payment.emoney.checkbalance;

import dagger.internal.Factory;

public final class RealEmoneyCheckBalanceWorkflow_Factory implements Factory<RealEmoneyCheckBalanceWorkflow> {
  @Override
  public RealEmoneyCheckBalanceWorkflow get() {
    // Each call makes a new workflow.
    return newInstance();
  }

  public static RealEmoneyCheckBalanceWorkflow_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RealEmoneyCheckBalanceWorkflow newInstance() {
    return new RealEmoneyCheckBalanceWorkflow();
  }

  /**
   * Loaded on the first create() call, so the shared factory is made lazily and once.
   */
  private static final class InstanceHolder {
    private static final RealEmoneyCheckBalanceWorkflow_Factory INSTANCE = new RealEmoneyCheckBalanceWorkflow_Factory();
  }
}
