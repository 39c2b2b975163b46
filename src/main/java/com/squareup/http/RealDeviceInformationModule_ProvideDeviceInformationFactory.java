/*
 * Dagger factory for the device-information String; each get rebuilds it from Build as
 * "<manufacturer> <model>; Android <release>", and checkNotNullFromProvides rejects a null result.
 */
package com.squareup.http;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RealDeviceInformationModule_ProvideDeviceInformationFactory implements Factory<String> {
  public RealDeviceInformationModule_ProvideDeviceInformationFactory() {
  }

  @Override
  public String get() {
    return provideDeviceInformation();
  }

  public static RealDeviceInformationModule_ProvideDeviceInformationFactory create() {
    return new RealDeviceInformationModule_ProvideDeviceInformationFactory();
  }

  public static String provideDeviceInformation() {
    return Preconditions.checkNotNullFromProvides(RealDeviceInformationModule.INSTANCE.provideDeviceInformation());
  }
}
