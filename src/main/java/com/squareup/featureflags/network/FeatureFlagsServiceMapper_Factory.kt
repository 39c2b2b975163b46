/*
 * Builds FeatureFlagsServiceMapper for Dagger from a single AdditionalDeviceAttributes source.
 * create stores the provider. get() reads it and calls newInstance, which passes it to the
 * constructor.
 */
package com.squareup.featureflags.network

import com.squareup.featureflags.attributes.AdditionalDeviceAttributes
import dagger.internal.Factory
import javax.inject.Provider
import kotlin.jvm.JvmStatic

/**
 * Builds a new instance on each get(); single instances come from the component's scoping.
 */
public class FeatureFlagsServiceMapper_Factory(
  private val additionalDeviceAttributes: Provider<AdditionalDeviceAttributes>,
) : Factory<FeatureFlagsServiceMapper> {
  /**
   * The mapper gets whichever unqualified AdditionalDeviceAttributes binding the component
   * supplies. The qualified variants are separate bindings.
   */
  override fun `get`(): FeatureFlagsServiceMapper = newInstance(additionalDeviceAttributes.get())

  public companion object {
    @JvmStatic
    public fun create(
      additionalDeviceAttributes: Provider<AdditionalDeviceAttributes>,
    ): FeatureFlagsServiceMapper_Factory = FeatureFlagsServiceMapper_Factory(additionalDeviceAttributes)

    @JvmStatic
    public fun newInstance(
      additionalDeviceAttributes: AdditionalDeviceAttributes,
    ): FeatureFlagsServiceMapper = FeatureFlagsServiceMapper(additionalDeviceAttributes)
  }
}
