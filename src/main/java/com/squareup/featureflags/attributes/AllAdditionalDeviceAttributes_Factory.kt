/*
 * Builds AllAdditionalDeviceAttributes for Dagger from the core device attributes and the
 * multibound set of contributed attribute sources. create keeps the two providers unread. get()
 * reads both and hands them to newInstance, which calls the constructor, so the core source and
 * the contributed set arrive as separate arguments.
 */
package com.squareup.featureflags.attributes

import dagger.internal.Factory
import javax.inject.Provider
import kotlin.jvm.JvmStatic

/**
 * Builds a new instance on each get(); single instances come from the component's scoping.
 */
public class AllAdditionalDeviceAttributes_Factory(
  private val coreDeviceFeatureFlagsAttributes: Provider<AdditionalDeviceAttributes>,
  private val contributedAttributes: Provider<Set<@JvmSuppressWildcards AdditionalDeviceAttributes>>,
) : Factory<AllAdditionalDeviceAttributes> {
  /**
   * Both providers are read on every call, the core source first and then the contributed set.
   */
  override fun `get`(): AllAdditionalDeviceAttributes = newInstance(coreDeviceFeatureFlagsAttributes.get(), contributedAttributes.get())

  public companion object {
    @JvmStatic
    public fun create(
      coreDeviceFeatureFlagsAttributes: Provider<AdditionalDeviceAttributes>,
      contributedAttributes: Provider<Set<@JvmSuppressWildcards AdditionalDeviceAttributes>>,
    ): AllAdditionalDeviceAttributes_Factory = AllAdditionalDeviceAttributes_Factory(coreDeviceFeatureFlagsAttributes, contributedAttributes)

    @JvmStatic
    public fun newInstance(
      coreDeviceFeatureFlagsAttributes: AdditionalDeviceAttributes,
      contributedAttributes: Set<@JvmSuppressWildcards AdditionalDeviceAttributes>,
    ): AllAdditionalDeviceAttributes = AllAdditionalDeviceAttributes(coreDeviceFeatureFlagsAttributes, contributedAttributes)
  }
}
