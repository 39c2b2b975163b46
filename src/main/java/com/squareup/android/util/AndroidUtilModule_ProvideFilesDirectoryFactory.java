/*
 * Dagger factory for the File binding, the application's private files directory. Each get() pulls
 * the Application from its provider and asks AndroidUtilModule for filesDir again.
 */
package com.squareup.android.util;

import android.app.Application;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import java.io.File;
import javax.inject.Provider;

public final class AndroidUtilModule_ProvideFilesDirectoryFactory implements Factory<File> {
  private final Provider<Application> applicationProvider;

  public AndroidUtilModule_ProvideFilesDirectoryFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public File get() {
    return provideFilesDirectory(applicationProvider.get());
  }

  public static AndroidUtilModule_ProvideFilesDirectoryFactory create(Provider<Application> applicationProvider) {
    return new AndroidUtilModule_ProvideFilesDirectoryFactory(applicationProvider);
  }

  public static File provideFilesDirectory(Application application) {
    // checkNotNullFromProvides throws if the module returns null, so an injected File is never
    // null.
    return Preconditions.checkNotNullFromProvides(AndroidUtilModule.INSTANCE.provideFilesDirectory(application));
  }
}
