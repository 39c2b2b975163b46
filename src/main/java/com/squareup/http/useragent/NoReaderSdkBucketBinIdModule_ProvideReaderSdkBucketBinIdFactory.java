/*
 * Dagger Factory for the unqualified String from NoReaderSdkBucketBinIdModule; it takes no inputs,
 * and each get() calls the module's single object instance again.
 */
package com.squareup.http.useragent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NoReaderSdkBucketBinIdModule_ProvideReaderSdkBucketBinIdFactory implements Factory<String> {
  public NoReaderSdkBucketBinIdModule_ProvideReaderSdkBucketBinIdFactory() {
  }

  @Override
  public String get() {
    return provideReaderSdkBucketBinId();
  }

  public static NoReaderSdkBucketBinIdModule_ProvideReaderSdkBucketBinIdFactory create() {
    return new NoReaderSdkBucketBinIdModule_ProvideReaderSdkBucketBinIdFactory();
  }

  public static String provideReaderSdkBucketBinId() {
    // checkNotNullFromProvides throws when the module method yields null, so get() never hands out
    // null.
    return Preconditions.checkNotNullFromProvides(NoReaderSdkBucketBinIdModule.INSTANCE.provideReaderSdkBucketBinId());
  }
}
