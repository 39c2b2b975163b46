package com.squareup.android.util

import dagger.Module
import dagger.Provides

/** The version name of this build. */
@Module
abstract class PosBuildModule {
  companion object {
    @Provides fun registerVersionName(posBuild: RealPosBuild): String = posBuild.registerVersionName
  }
}
