/*
 * Supplies the single RealBitmapConverter object to Dagger as BitmapConverter by calling the
 * binding module's provide method. Each get goes through provideBitmapConverter, which checks that
 * the result is non-null. The module returns an object declaration, so every call yields the same
 * instance.
 */
package com.squareup.util.bitmap;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RealBitmapConverter_BitmapConverter_AppScope_BindingModule_1902bb3a_ProvideBitmapConverterFactory implements Factory<BitmapConverter> {
  public RealBitmapConverter_BitmapConverter_AppScope_BindingModule_1902bb3a_ProvideBitmapConverterFactory() {
  }

  @Override
  public BitmapConverter get() {
    return provideBitmapConverter();
  }

  public static RealBitmapConverter_BitmapConverter_AppScope_BindingModule_1902bb3a_ProvideBitmapConverterFactory create() {
    return new RealBitmapConverter_BitmapConverter_AppScope_BindingModule_1902bb3a_ProvideBitmapConverterFactory();
  }

  public static BitmapConverter provideBitmapConverter() {
    return Preconditions.checkNotNullFromProvides(RealBitmapConverter_BitmapConverter_AppScope_BindingModule_1902bb3a.INSTANCE.provideBitmapConverter());
  }
}
