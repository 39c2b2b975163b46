/*
 * Builds a RealCardreaderStore from two providers: the preference that holds the saved readers,
 * and the shared preferences that hold reader nicknames. get asks both providers anew on every
 * call and hands their values to newInstance, so every get makes a new store object.
 */
package com.squareup.cardreaders;

import android.content.SharedPreferences;
import dagger.internal.Factory;
import javax.inject.Provider;
import shadow.com.f2prateek.rx.preferences2.Preference;

public final class RealCardreaderStore_Factory implements Factory<RealCardreaderStore> {
  private final Provider<Preference<SavedCardreaders>> savedCardreadersPreferenceProvider;
  private final Provider<SharedPreferences> nicknamePreferencesProvider;

  private RealCardreaderStore_Factory(Provider<Preference<SavedCardreaders>> savedCardreadersPreferenceProvider, Provider<SharedPreferences> nicknamePreferencesProvider) {
    this.savedCardreadersPreferenceProvider = savedCardreadersPreferenceProvider;
    this.nicknamePreferencesProvider = nicknamePreferencesProvider;
  }

  @Override
  public RealCardreaderStore get() {
    // The order is fixed by the constructor: saved-readers preference first, then nickname
    // preferences; both are of different types, so a swap would not compile.
    return newInstance(savedCardreadersPreferenceProvider.get(), nicknamePreferencesProvider.get());
  }

  public static RealCardreaderStore_Factory create(Provider<Preference<SavedCardreaders>> savedCardreadersPreferenceProvider, Provider<SharedPreferences> nicknamePreferencesProvider) {
    return new RealCardreaderStore_Factory(savedCardreadersPreferenceProvider, nicknamePreferencesProvider);
  }

  public static RealCardreaderStore newInstance(Preference<SavedCardreaders> savedCardreadersPreference, SharedPreferences nicknamePreferences) {
    return new RealCardreaderStore(savedCardreadersPreference, nicknamePreferences);
  }
}
