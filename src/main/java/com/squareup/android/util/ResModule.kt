/*
 * Wraps the injected Resources in an anonymous Res whose resources property returns that same
 * object.
 */
package com.squareup.android.util

import android.content.res.Resources
import com.squareup.util.Res
import dagger.Module
import dagger.Provides

/** The application's resources behind [Res]. */
@Module
object ResModule {
  @Provides fun provideRes(resources: Resources): Res = object : Res {
    override val resources: Resources = resources
  }
}
