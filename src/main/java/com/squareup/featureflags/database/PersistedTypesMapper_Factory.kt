package com.squareup.featureflags.database

import dagger.internal.Factory
import javax.inject.Provider
import kotlin.jvm.JvmStatic
import org.threeten.bp.Clock

/**
 * Builds a new instance on each get(); single instances come from the component's scoping.
 */
internal class PersistedTypesMapper_Factory(
  private val clock: Provider<Clock>,
) : Factory<PersistedTypesMapper> {
  override fun `get`(): PersistedTypesMapper = newInstance(clock.get())

  public companion object {
    @JvmStatic
    public fun create(
      clock: Provider<Clock>,
    ): PersistedTypesMapper_Factory = PersistedTypesMapper_Factory(clock)

    @JvmStatic
    public fun newInstance(
      clock: Clock,
    ): PersistedTypesMapper = PersistedTypesMapper(clock)
  }
}
