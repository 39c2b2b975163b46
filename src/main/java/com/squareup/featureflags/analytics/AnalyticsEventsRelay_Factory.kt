package com.squareup.featureflags.analytics

import dagger.internal.Factory
import javax.inject.Provider
import kotlin.jvm.JvmStatic

/**
 * Builds a new instance on each get(); single instances come from the component's scoping.
 */
public class AnalyticsEventsRelay_Factory : Factory<AnalyticsEventsRelay> {
  override fun `get`(): AnalyticsEventsRelay = newInstance()

  public companion object {
    @JvmStatic
    public fun create(): AnalyticsEventsRelay_Factory = AnalyticsEventsRelay_Factory()

    @JvmStatic
    public fun newInstance(
    ): AnalyticsEventsRelay = AnalyticsEventsRelay()
  }
}
