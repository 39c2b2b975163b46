/*
 * Supplies the Preference that stores SavedCardreaders under the key "saved-cardreaders" as Gson
 * JSON, built from the RxSharedPreferences and Gson providers on each get().
 */
package com.squareup.cdx.cardreaders;

import com.google.gson.Gson;
import com.squareup.cardreaders.SavedCardreaders;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import shadow.com.f2prateek.rx.preferences2.Preference;
import shadow.com.f2prateek.rx.preferences2.RxSharedPreferences;

public final class CardreadersModule_Companion_ProvideSavedCardreadersPreferenceFactory implements Factory<Preference<SavedCardreaders>> {
  private final Provider<RxSharedPreferences> rxPreferencesProvider;
  private final Provider<Gson> gsonProvider;

  public CardreadersModule_Companion_ProvideSavedCardreadersPreferenceFactory(Provider<RxSharedPreferences> rxPreferencesProvider, Provider<Gson> gsonProvider) {
    this.rxPreferencesProvider = rxPreferencesProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Preference<SavedCardreaders> get() {
    return provideSavedCardreadersPreference(rxPreferencesProvider.get(), gsonProvider.get());
  }

  public static CardreadersModule_Companion_ProvideSavedCardreadersPreferenceFactory create(Provider<RxSharedPreferences> rxPreferencesProvider, Provider<Gson> gsonProvider) {
    return new CardreadersModule_Companion_ProvideSavedCardreadersPreferenceFactory(rxPreferencesProvider, gsonProvider);
  }

  /**
   * An absent key reads as the default empty SavedCardreaders; stored text that Gson parses to
   * null, such as the JSON literal null, also falls back to a new SavedCardreaders, so readers of
   * the preference never get null from deserialization.
   */
  public static Preference<SavedCardreaders> provideSavedCardreadersPreference(RxSharedPreferences rxPreferences, Gson gson) {
    return Preconditions.checkNotNullFromProvides(CardreadersModule.Companion.provideSavedCardreadersPreference(rxPreferences, gson));
  }
}
