/*
 * Builds the Set<Scoped> for the logged-in scope from a RealDbTester, by calling the logged-in
 * module's Companion.
 */
package com.squareup.sdk.mobilepayments;

import com.squareup.sdk.mobilepayments.payment.offline.RealDbTester;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

import mortar.Scoped;

public final class MobilePaymentsSdkLoggedInModule_Companion_ProvideLoggedInScopeForMortarFactory implements Factory<Set<Scoped>> {
  private final Provider<RealDbTester> databaseTesterProvider;

  public MobilePaymentsSdkLoggedInModule_Companion_ProvideLoggedInScopeForMortarFactory(
      Provider<RealDbTester> databaseTesterProvider) {
    this.databaseTesterProvider = databaseTesterProvider;
  }

  /**
   * Resolves the RealDbTester from its provider and builds a new set on every call; this class
   * holds no set of its own.
   */
  @Override
  public Set<Scoped> get() {
    return provideLoggedInScopeForMortar(databaseTesterProvider.get());
  }

  public static MobilePaymentsSdkLoggedInModule_Companion_ProvideLoggedInScopeForMortarFactory create(
      Provider<RealDbTester> databaseTesterProvider) {
    return new MobilePaymentsSdkLoggedInModule_Companion_ProvideLoggedInScopeForMortarFactory(databaseTesterProvider);
  }

  /**
   * The Companion method turns the tester into the Scoped set. A null set is rejected with an
   * exception, so the scope setup always receives a non-null set.
   */
  public static Set<Scoped> provideLoggedInScopeForMortar(RealDbTester databaseTester) {
    return Preconditions.checkNotNullFromProvides(MobilePaymentsSdkLoggedInModule.Companion.provideLoggedInScopeForMortar(databaseTester));
  }
}
