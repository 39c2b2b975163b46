/*
 * Builds RealBackgroundWorkManager instances for Dagger. Every get() call pulls a fresh
 * WorkManagerProvider from the injected Provider and passes it to newInstance. create wraps a
 * Provider, while newInstance builds directly from an already-resolved dependency.
 */
package com.squareup.backgroundworker

import dagger.internal.Factory
import javax.inject.Provider
import kotlin.jvm.JvmStatic

public class RealBackgroundWorkManager_Factory(
  private val workManagerProvider: Provider<WorkManagerProvider>,
) : Factory<RealBackgroundWorkManager> {
  public override fun `get`(): RealBackgroundWorkManager =
      newInstance(workManagerProvider.`get`())

  public companion object {
    @JvmStatic
    public fun create(workManagerProvider: Provider<WorkManagerProvider>): RealBackgroundWorkManager_Factory =
        RealBackgroundWorkManager_Factory(workManagerProvider)

    @JvmStatic
    public fun newInstance(workManagerProvider: WorkManagerProvider): RealBackgroundWorkManager =
        RealBackgroundWorkManager(workManagerProvider)
  }
}
