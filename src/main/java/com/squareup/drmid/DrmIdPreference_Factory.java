/*
 * Dagger factory that builds a DrmIdPreference on top of a Preference of DrmIdState, resolving
 * that preference from its provider each time get is called.
 */
package com.squareup.drmid;

import dagger.internal.Factory;

import javax.inject.Provider;

import shadow.com.f2prateek.rx.preferences2.Preference;

public final class DrmIdPreference_Factory implements Factory<DrmIdPreference> {
  private final Provider<Preference<DrmIdState>> statePreferenceProvider;

  public DrmIdPreference_Factory(Provider<Preference<DrmIdState>> statePreferenceProvider) {
    this.statePreferenceProvider = statePreferenceProvider;
  }

  @Override
  public DrmIdPreference get() {
    // No caching happens here: every call resolves the preference again and constructs a new
    // DrmIdPreference through newInstance.
    return newInstance(statePreferenceProvider.get());
  }

  public static DrmIdPreference_Factory create(
      Provider<Preference<DrmIdState>> statePreferenceProvider) {
    return new DrmIdPreference_Factory(statePreferenceProvider);
  }

  public static DrmIdPreference newInstance(Preference<DrmIdState> statePreference) {
    return new DrmIdPreference(statePreference);
  }
}
