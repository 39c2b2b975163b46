/*
 * Dagger factory that builds AggregatedAnalyticsEnvironment from two Providers, resolving both
 * only when get() runs.
 */
package com.squareup.analytics

import com.squareup.cdphelper.CdpAnalyticsFactory

import dagger.internal.Factory

import javax.inject.Provider

import kotlin.jvm.JvmStatic

class AggregatedAnalyticsEnvironment_Factory(
  private val esAnalytics: Provider<Analytics>,
  private val cdp: Provider<CdpAnalyticsFactory>
) : Factory<AggregatedAnalyticsEnvironment> {
  /**
   * Creates a new environment on every call, with no caching here.
   */
  override fun `get`(): AggregatedAnalyticsEnvironment =
      newInstance(esAnalytics.get(), cdp.get())

  companion object {
    @JvmStatic
    fun create(esAnalytics: Provider<Analytics>, cdp: Provider<CdpAnalyticsFactory>):
        AggregatedAnalyticsEnvironment_Factory =
        AggregatedAnalyticsEnvironment_Factory(esAnalytics, cdp)

    // Builds the environment directly from resolved dependencies, bypassing the Providers.
    @JvmStatic
    fun newInstance(esAnalytics: Analytics, cdp: CdpAnalyticsFactory):
        AggregatedAnalyticsEnvironment = AggregatedAnalyticsEnvironment(esAnalytics, cdp)
  }
}
