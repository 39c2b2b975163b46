package com.squareup.featureflags

import dagger.internal.Factory
import javax.inject.Provider
import kotlin.jvm.JvmStatic

/**
 * Builds a new instance on each get(); single instances come from the component's scoping.
 */
public class FeatureFlagsInMemoryStorage_Factory : Factory<FeatureFlagsInMemoryStorage> {
  override fun `get`(): FeatureFlagsInMemoryStorage = newInstance()

  public companion object {
    @JvmStatic
    public fun create(): FeatureFlagsInMemoryStorage_Factory = FeatureFlagsInMemoryStorage_Factory()

    @JvmStatic
    public fun newInstance(
    ): FeatureFlagsInMemoryStorage = FeatureFlagsInMemoryStorage()
  }
}
