/*
 * Supplies the boolean Preference stored under "ecr-enabled", taking the RxSharedPreferences from
 * its provider on each get().
 */
package com.squareup.cdx.cardreaders;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import shadow.com.f2prateek.rx.preferences2.Preference;
import shadow.com.f2prateek.rx.preferences2.RxSharedPreferences;

public final class EcrAppModule_ProvideEcrEnabledFactory implements Factory<Preference<Boolean>> {
  private final Provider<RxSharedPreferences> rxPreferencesProvider;

  public EcrAppModule_ProvideEcrEnabledFactory(Provider<RxSharedPreferences> rxPreferencesProvider) {
    this.rxPreferencesProvider = rxPreferencesProvider;
  }

  @Override
  public Preference<Boolean> get() {
    return provideEcrEnabled(rxPreferencesProvider.get());
  }

  public static EcrAppModule_ProvideEcrEnabledFactory create(Provider<RxSharedPreferences> rxPreferencesProvider) {
    return new EcrAppModule_ProvideEcrEnabledFactory(rxPreferencesProvider);
  }

  /**
   * The default passed is false, so a device that never wrote the key reads false; the Preference
   * is a view over that key, and setting it persists through the shared preferences behind
   * RxSharedPreferences.
   */
  public static Preference<Boolean> provideEcrEnabled(RxSharedPreferences rxPreferences) {
    return Preconditions.checkNotNullFromProvides(EcrAppModule.INSTANCE.provideEcrEnabled(rxPreferences));
  }
}
