/*
 * Gives Dagger the CoroutineContext that FeatureFlagsDbModule.providesDedicatedDatabaseThread
 * returns; get() delegates to the static method, which calls the module anew each time.
 */
package com.squareup.featureflags

import dagger.internal.Factory
import dagger.internal.Preconditions
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.JvmStatic

/**
 * The module holds no state, so one factory instance serves every component.
 */
public object FeatureFlagsDbModule_ProvidesDedicatedDatabaseThreadFactory : Factory<CoroutineContext> {
  override fun `get`(): CoroutineContext = providesDedicatedDatabaseThread()

  @JvmStatic
  public fun create(): FeatureFlagsDbModule_ProvidesDedicatedDatabaseThreadFactory = this

  /**
   * A null from the module becomes a NullPointerException carrying this message.
   */
  @JvmStatic
  public fun providesDedicatedDatabaseThread(): CoroutineContext = Preconditions.checkNotNull(
    FeatureFlagsDbModule.providesDedicatedDatabaseThread(),
    "Cannot return null from a non-@Nullable @Provides method"
  )
}
