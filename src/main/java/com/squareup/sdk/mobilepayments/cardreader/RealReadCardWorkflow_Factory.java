/*
 * Dagger factory that builds a RealReadCardWorkflow from a CardreaderPayments and a
 * RealCurrentTime. The constructor and create() only store the two providers. Each get() call
 * reads both providers at that moment and hands the values to newInstance, so every call builds a
 * new workflow. newInstance lets a caller that already holds both values skip the providers.
 */
package com.squareup.sdk.mobilepayments.cardreader;

import com.squareup.cdx.payment.CardreaderPayments;
import com.squareup.time.RealCurrentTime;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RealReadCardWorkflow_Factory implements Factory<RealReadCardWorkflow> {
  private final Provider<CardreaderPayments> cardreaderPaymentsProvider;

  private final Provider<RealCurrentTime> currentTimeProvider;

  public RealReadCardWorkflow_Factory(Provider<CardreaderPayments> cardreaderPaymentsProvider,
      Provider<RealCurrentTime> currentTimeProvider) {
    this.cardreaderPaymentsProvider = cardreaderPaymentsProvider;
    this.currentTimeProvider = currentTimeProvider;
  }

  @Override
  public RealReadCardWorkflow get() {
    return newInstance(cardreaderPaymentsProvider.get(), currentTimeProvider.get());
  }

  public static RealReadCardWorkflow_Factory create(
      Provider<CardreaderPayments> cardreaderPaymentsProvider,
      Provider<RealCurrentTime> currentTimeProvider) {
    return new RealReadCardWorkflow_Factory(cardreaderPaymentsProvider, currentTimeProvider);
  }

  public static RealReadCardWorkflow newInstance(CardreaderPayments cardreaderPayments,
      RealCurrentTime currentTime) {
    return new RealReadCardWorkflow(cardreaderPayments, currentTime);
  }
}
