package com.squareup.featureflags

import dagger.internal.Factory
import javax.inject.Provider
import kotlin.jvm.JvmStatic

/**
 * Builds a new instance on each get(); single instances come from the component's scoping.
 */
public class FeatureFlagValueExtractor_Factory : Factory<FeatureFlagValueExtractor> {
  override fun `get`(): FeatureFlagValueExtractor = newInstance()

  public companion object {
    @JvmStatic
    public fun create(): FeatureFlagValueExtractor_Factory = FeatureFlagValueExtractor_Factory()

    @JvmStatic
    public fun newInstance(
    ): FeatureFlagValueExtractor = FeatureFlagValueExtractor()
  }
}
