/*
 * Dagger factory that resolves a RealCardreaders and the current Environment and passes both to
 * the module companion's provideCardReaders, which returns the Cardreaders bound for injection.
 */
package com.squareup.sdk.mobilepayments;

import com.squareup.cardreaders.Cardreaders;
import com.squareup.cardreaders.RealCardreaders;
import com.squareup.sdk.mobilepayments.environment.Environment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the environment's card readers, else the hardware ones.
 */
public final class MobilePaymentsSdkCoreModule_Companion_ProvideCardReadersFactory implements Factory<Cardreaders> {
  /**
   * Held as a Provider so no RealCardreaders is obtained until get() runs.
   */
  private final Provider<RealCardreaders> realCardreadersProvider;

  private final Provider<Environment> environmentProvider;

  public MobilePaymentsSdkCoreModule_Companion_ProvideCardReadersFactory(Provider<RealCardreaders> realCardreadersProvider, Provider<Environment> environmentProvider) {
    this.realCardreadersProvider = realCardreadersProvider;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public Cardreaders get() {
    // Both providers are queried before delegation, so a RealCardreaders is obtained on every call
    // even if the module method returns some other Cardreaders.
    return provideCardReaders(realCardreadersProvider.get(), environmentProvider.get());
  }

  public static MobilePaymentsSdkCoreModule_Companion_ProvideCardReadersFactory create(Provider<RealCardreaders> realCardreadersProvider, Provider<Environment> environmentProvider) {
    return new MobilePaymentsSdkCoreModule_Companion_ProvideCardReadersFactory(realCardreadersProvider, environmentProvider);
  }

  public static Cardreaders provideCardReaders(RealCardreaders realCardreaders, Environment environment) {
    // A null result from the module method raises a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(MobilePaymentsSdkCoreModule.Companion.provideCardReaders(realCardreaders, environment));
  }
}
