/*
 * Builds SharedPrefsBackedPreBootstrapFlagValueProvider for Dagger from the orchestrator, the
 * device preferences, the value extractor and the registered flags. create wraps the providers
 * without reading them. get() reads each one once and calls newInstance, which invokes the
 * constructor. Since the class is marked @SingleIn(AppScope::class), one instance per app scope
 * depends on the component's scoping and not on this factory.
 */
package com.squareup.featureflags.prebootstrapflags

import android.content.SharedPreferences
import com.squareup.featureflags.FeatureFlag
import com.squareup.featureflags.FeatureFlagValueExtractor
import com.squareup.featureflags.FeatureFlagsOrchestrator
import dagger.internal.Factory
import javax.inject.Provider
import kotlin.jvm.JvmStatic

/**
 * Builds a new instance on each get(); single instances come from the component's scoping.
 */
public class SharedPrefsBackedPreBootstrapFlagValueProvider_Factory(
  private val orchestrator: Provider<FeatureFlagsOrchestrator>,
  private val devicePreferences: Provider<SharedPreferences>,
  private val valueExtractor: Provider<FeatureFlagValueExtractor>,
  private val registeredFlags: Provider<Set<@JvmSuppressWildcards FeatureFlag>>,
) : Factory<SharedPrefsBackedPreBootstrapFlagValueProvider> {
  /**
   * Building the object starts nothing, because collecting flag values waits for onEnterScope on a
   * Mortar scope.
   */
  override fun `get`(): SharedPrefsBackedPreBootstrapFlagValueProvider = newInstance(orchestrator.get(), devicePreferences.get(), valueExtractor.get(), registeredFlags.get())

  public companion object {
    @JvmStatic
    public fun create(
      orchestrator: Provider<FeatureFlagsOrchestrator>,
      devicePreferences: Provider<SharedPreferences>,
      valueExtractor: Provider<FeatureFlagValueExtractor>,
      registeredFlags: Provider<Set<@JvmSuppressWildcards FeatureFlag>>,
    ): SharedPrefsBackedPreBootstrapFlagValueProvider_Factory = SharedPrefsBackedPreBootstrapFlagValueProvider_Factory(orchestrator, devicePreferences, valueExtractor, registeredFlags)

    // A provider built here from plain values still writes to the given preferences once it has
    // entered a scope.
    @JvmStatic
    public fun newInstance(
      orchestrator: FeatureFlagsOrchestrator,
      devicePreferences: SharedPreferences,
      valueExtractor: FeatureFlagValueExtractor,
      registeredFlags: Set<@JvmSuppressWildcards FeatureFlag>,
    ): SharedPrefsBackedPreBootstrapFlagValueProvider = SharedPrefsBackedPreBootstrapFlagValueProvider(orchestrator, devicePreferences, valueExtractor, registeredFlags)
  }
}
