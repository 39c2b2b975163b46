/*
 * Builds RealFeatureFlagsClient for Dagger from six providers. The component calls create once
 * with its providers; each get() then resolves all six, in constructor order, and passes them to
 * newInstance, which only calls the constructor. Because get() asks every provider anew, a
 * dependency without a scope yields a fresh object for each client built.
 */
package com.squareup.featureflags

import com.squareup.featureflags.analytics.FeatureFlagsEventListener
import com.squareup.featureflags.prebootstrapflags.PreBootstrapFlagValueProvider
import dagger.internal.Factory
import javax.inject.Provider
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.JvmStatic

/**
 * Builds a new instance on each get(); single instances come from the component's scoping.
 */
public class RealFeatureFlagsClient_Factory(
  private val registeredFlags: Provider<Set<@JvmSuppressWildcards FeatureFlag>>,
  private val orchestrator: Provider<FeatureFlagsOrchestrator>,
  private val valueExtractor: Provider<FeatureFlagValueExtractor>,
  private val eventListener: Provider<FeatureFlagsEventListener>,
  private val preBootstrapFlagValues: Provider<PreBootstrapFlagValueProvider>,
  private val computationContext: Provider<CoroutineContext>,
) : Factory<RealFeatureFlagsClient> {
  /**
   * registeredFlags is the whole Set the component collects, so in the built client any flag
   * missing from it reads as its default with reason FlagNotLoaded.
   */
  override fun `get`(): RealFeatureFlagsClient = newInstance(registeredFlags.get(), orchestrator.get(), valueExtractor.get(), eventListener.get(), preBootstrapFlagValues.get(), computationContext.get())

  public companion object {
    // Keeps the providers unresolved, so nothing is built until get() is called.
    @JvmStatic
    public fun create(
      registeredFlags: Provider<Set<@JvmSuppressWildcards FeatureFlag>>,
      orchestrator: Provider<FeatureFlagsOrchestrator>,
      valueExtractor: Provider<FeatureFlagValueExtractor>,
      eventListener: Provider<FeatureFlagsEventListener>,
      preBootstrapFlagValues: Provider<PreBootstrapFlagValueProvider>,
      computationContext: Provider<CoroutineContext>,
    ): RealFeatureFlagsClient_Factory = RealFeatureFlagsClient_Factory(registeredFlags, orchestrator, valueExtractor, eventListener, preBootstrapFlagValues, computationContext)

    // Builds a client straight from resolved instances, without the providers.
    @JvmStatic
    public fun newInstance(
      registeredFlags: Set<@JvmSuppressWildcards FeatureFlag>,
      orchestrator: FeatureFlagsOrchestrator,
      valueExtractor: FeatureFlagValueExtractor,
      eventListener: FeatureFlagsEventListener,
      preBootstrapFlagValues: PreBootstrapFlagValueProvider,
      computationContext: CoroutineContext,
    ): RealFeatureFlagsClient = RealFeatureFlagsClient(registeredFlags, orchestrator, valueExtractor, eventListener, preBootstrapFlagValues, computationContext)
  }
}
