/*
 * Dagger factory that builds BackgroundRefreshCanceler from two providers. create only wraps the
 * providers, and newInstance constructs directly from ready dependencies.
 */
package com.squareup.featureflags.backgroundrefresh

import com.squareup.backgroundworker.BackgroundWorkManager
import com.squareup.featureflags.FeatureFlagsClient
import dagger.internal.Factory
import javax.inject.Provider
import kotlin.jvm.JvmStatic

public class BackgroundRefreshCanceler_Factory(
  private val backgroundWork: Provider<BackgroundWorkManager>,
  private val featureFlags: Provider<FeatureFlagsClient>,
) : Factory<BackgroundRefreshCanceler> {
  /**
   * Resolves both providers and constructs a new canceler on each call. Any single-instance
   * behaviour comes from whatever wraps this factory, not from here.
   */
  public override fun `get`(): BackgroundRefreshCanceler = newInstance(
      backgroundWork.`get`(),
      featureFlags.`get`()
      )

  public companion object {
    @JvmStatic
    public fun create(backgroundWork: Provider<BackgroundWorkManager>,
        featureFlags: Provider<FeatureFlagsClient>): BackgroundRefreshCanceler_Factory =
        BackgroundRefreshCanceler_Factory(backgroundWork, featureFlags)

    @JvmStatic
    public fun newInstance(backgroundWork: BackgroundWorkManager, featureFlags: FeatureFlagsClient):
        BackgroundRefreshCanceler = BackgroundRefreshCanceler(backgroundWork, featureFlags)
  }
}
