/*
 * Dagger factory for AudioManager: each get() pulls the Application from its provider and
 * delegates to AndroidUtilModule's provideAudioManager through the Kotlin object's INSTANCE.
 */
package com.squareup.android.util;

import android.app.Application;
import android.media.AudioManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AndroidUtilModule_ProvideAudioManagerFactory implements Factory<AudioManager> {
  private final Provider<Application> applicationProvider;

  public AndroidUtilModule_ProvideAudioManagerFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AudioManager get() {
    return provideAudioManager(applicationProvider.get());
  }

  public static AndroidUtilModule_ProvideAudioManagerFactory create(Provider<Application> applicationProvider) {
    return new AndroidUtilModule_ProvideAudioManagerFactory(applicationProvider);
  }

  public static AudioManager provideAudioManager(Application application) {
    // checkNotNullFromProvides throws if the module hands back null, keeping the binding non-null;
    // the module's cast fails first when the service itself is missing.
    return Preconditions.checkNotNullFromProvides(AndroidUtilModule.INSTANCE.provideAudioManager(application));
  }
}
