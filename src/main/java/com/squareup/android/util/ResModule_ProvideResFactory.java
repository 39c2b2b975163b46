/*
 * Dagger factory for Res that depends on a Resources binding, such as the one AndroidUtilModule
 * provides; each get() builds a new Res wrapper around the Resources it pulls.
 */
package com.squareup.android.util;

import android.content.res.Resources;
import com.squareup.util.Res;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ResModule_ProvideResFactory implements Factory<Res> {
  private final Provider<Resources> resourcesProvider;

  public ResModule_ProvideResFactory(Provider<Resources> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public Res get() {
    return provideRes(resourcesProvider.get());
  }

  public static ResModule_ProvideResFactory create(Provider<Resources> resourcesProvider) {
    return new ResModule_ProvideResFactory(resourcesProvider);
  }

  public static Res provideRes(Resources resources) {
    // checkNotNullFromProvides throws if the module returns null, which cannot happen for the
    // object ResModule creates.
    return Preconditions.checkNotNullFromProvides(ResModule.INSTANCE.provideRes(resources));
  }
}
