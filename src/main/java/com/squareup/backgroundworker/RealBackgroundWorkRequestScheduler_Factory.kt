/*
 * Dagger factory for the dependency-free scheduler. create returns this single object, and every
 * get() call constructs a new RealBackgroundWorkRequestScheduler.
 */
package com.squareup.backgroundworker

import dagger.internal.Factory
import kotlin.jvm.JvmStatic

public object RealBackgroundWorkRequestScheduler_Factory :
    Factory<RealBackgroundWorkRequestScheduler> {
  public override fun `get`(): RealBackgroundWorkRequestScheduler = newInstance()

  @JvmStatic
  public fun create(): RealBackgroundWorkRequestScheduler_Factory = this

  @JvmStatic
  public fun newInstance(): RealBackgroundWorkRequestScheduler = RealBackgroundWorkRequestScheduler()
}
