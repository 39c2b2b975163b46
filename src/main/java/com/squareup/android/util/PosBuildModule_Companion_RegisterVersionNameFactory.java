/*
 * Dagger factory for the String that PosBuildModule's companion binds to the version name: each
 * get() takes a RealPosBuild from its provider and reads registerVersionName from it.
 */
package com.squareup.android.util;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PosBuildModule_Companion_RegisterVersionNameFactory implements Factory<String> {
  private final Provider<RealPosBuild> posBuildProvider;

  public PosBuildModule_Companion_RegisterVersionNameFactory(Provider<RealPosBuild> posBuildProvider) {
    this.posBuildProvider = posBuildProvider;
  }

  @Override
  public String get() {
    return registerVersionName(posBuildProvider.get());
  }

  public static PosBuildModule_Companion_RegisterVersionNameFactory create(Provider<RealPosBuild> posBuildProvider) {
    return new PosBuildModule_Companion_RegisterVersionNameFactory(posBuildProvider);
  }

  public static String registerVersionName(RealPosBuild posBuild) {
    // The provider method lives on the companion object, so it is reached through
    // PosBuildModule.Companion rather than through an INSTANCE field.
    return Preconditions.checkNotNullFromProvides(PosBuildModule.Companion.registerVersionName(posBuild));
  }
}
