/*
 * Supplies Dagger with the CoroutineContext returned by
 * FeatureFlagsThreadModule.providesBootstrapThread; the factory is one shared object, so create()
 * returns that object.
 */
package com.squareup.featureflags

import dagger.internal.Factory
import dagger.internal.Preconditions
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.JvmStatic

/**
 * The module holds no state, so one factory instance serves every component.
 */
public object FeatureFlagsThreadModule_ProvidesBootstrapThreadFactory : Factory<CoroutineContext> {
  override fun `get`(): CoroutineContext = providesBootstrapThread()

  @JvmStatic
  public fun create(): FeatureFlagsThreadModule_ProvidesBootstrapThreadFactory = this

  /**
   * checkNotNull turns a null from the module into a NullPointerException with this message.
   */
  @JvmStatic
  public fun providesBootstrapThread(): CoroutineContext = Preconditions.checkNotNull(
    FeatureFlagsThreadModule.providesBootstrapThread(),
    "Cannot return null from a non-@Nullable @Provides method"
  )
}
