/*
 * Builds RealPinPadWorkflow for Dagger. create wraps the locale-override provider, and each get()
 * takes a BuyerLocaleOverride from it and passes it to newInstance, so every call returns a new
 * workflow.
 */
package com.squareup.pinpad.dialog;

import com.squareup.buyer.language.BuyerLocaleOverride;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RealPinPadWorkflow_Factory implements Factory<RealPinPadWorkflow> {
  private final Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider;

  private RealPinPadWorkflow_Factory(Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider) {
    this.buyerLocaleOverrideProvider = buyerLocaleOverrideProvider;
  }

  @Override
  public RealPinPadWorkflow get() {
    // The provider is read again on each call, so each workflow gets whatever override the
    // provider returns at that moment.
    return newInstance(buyerLocaleOverrideProvider.get());
  }

  public static RealPinPadWorkflow_Factory create(Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider) {
    return new RealPinPadWorkflow_Factory(buyerLocaleOverrideProvider);
  }

  public static RealPinPadWorkflow newInstance(BuyerLocaleOverride buyerLocaleOverride) {
    return new RealPinPadWorkflow(buyerLocaleOverride);
  }
}
