/*
 * Hands out the SingleReaderLegacyDelegateProvider from one shared, stateless factory.
 */
package com.squareup.cdx.cardreaders;

import com.squareup.cardreader.SingleReaderLegacyDelegateProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RealCardreadersAppModule_ProvideLegacyDelegateFactory implements Factory<SingleReaderLegacyDelegateProvider> {

  @Override
  public SingleReaderLegacyDelegateProvider get() {
    return provideLegacyDelegate();
  }

  public static RealCardreadersAppModule_ProvideLegacyDelegateFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * The lambda is a non-null object, so checkNotNullFromProvides passes; the null is what the
   * lambda itself returns when asked for a delegate, and callers must handle that absence.
   */
  public static SingleReaderLegacyDelegateProvider provideLegacyDelegate() {
    return Preconditions.checkNotNullFromProvides(RealCardreadersAppModule.INSTANCE.provideLegacyDelegate());
  }

  private static final class InstanceHolder {
    static final RealCardreadersAppModule_ProvideLegacyDelegateFactory INSTANCE = new RealCardreadersAppModule_ProvideLegacyDelegateFactory();
  }
}
