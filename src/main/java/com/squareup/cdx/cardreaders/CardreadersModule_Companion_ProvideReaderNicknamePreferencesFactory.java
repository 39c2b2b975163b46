/*
 * Supplies the SharedPreferences file named "reader-nicknames", taking the Application from its
 * provider on each get() and calling the module method.
 */
package com.squareup.cdx.cardreaders;

import android.app.Application;
import android.content.SharedPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CardreadersModule_Companion_ProvideReaderNicknamePreferencesFactory implements Factory<SharedPreferences> {
  private final Provider<Application> applicationProvider;

  public CardreadersModule_Companion_ProvideReaderNicknamePreferencesFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideReaderNicknamePreferences(applicationProvider.get());
  }

  public static CardreadersModule_Companion_ProvideReaderNicknamePreferencesFactory create(Provider<Application> applicationProvider) {
    return new CardreadersModule_Companion_ProvideReaderNicknamePreferencesFactory(applicationProvider);
  }

  /**
   * Android returns the same SharedPreferences object for a given name within a process, so
   * repeated calls share one store even though this factory caches nothing; MODE_PRIVATE keeps the
   * file to this app.
   */
  public static SharedPreferences provideReaderNicknamePreferences(Application application) {
    return Preconditions.checkNotNullFromProvides(CardreadersModule.Companion.provideReaderNicknamePreferences(application));
  }
}
