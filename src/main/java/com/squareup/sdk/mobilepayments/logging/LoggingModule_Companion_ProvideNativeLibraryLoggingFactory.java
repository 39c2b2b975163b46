/*
 * Dagger factory for the LibraryLoader.NativeLibraryLogger from LoggingModule's companion.
 * create() hands out the one instance held by InstanceHolder, and get() forwards to
 * provideNativeLibraryLogging. That method calls the module and throws on a null result.
 */
package com.squareup.sdk.mobilepayments.logging;

import com.squareup.cardreader.loader.LibraryLoader;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoggingModule_Companion_ProvideNativeLibraryLoggingFactory implements Factory<LibraryLoader.NativeLibraryLogger> {
  @Override
  public LibraryLoader.NativeLibraryLogger get() {
    return provideNativeLibraryLogging();
  }

  public static LoggingModule_Companion_ProvideNativeLibraryLoggingFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Being static, this can be called without any factory instance, straight from the generated
   * component code.
   */
  public static LibraryLoader.NativeLibraryLogger provideNativeLibraryLogging() {
    return Preconditions.checkNotNullFromProvides(LoggingModule.Companion.provideNativeLibraryLogging());
  }

  private static final class InstanceHolder {
    private static final LoggingModule_Companion_ProvideNativeLibraryLoggingFactory INSTANCE = new LoggingModule_Companion_ProvideNativeLibraryLoggingFactory();
  }
}
