/*
 * Dagger module contributed to the app scope; it binds RealClockSkewDetector as ClockSkewDetector.
 */
package com.squareup.sdk.mobilepayments.authorization

import com.squareup.dagger.AppScope
import dagger.Binds
import shadow.com.squareup.anvil.annotations.ContributesTo
import shadow.com.squareup.anvil.annotations.internal.InternalBindingMarker

/**
 * The marker names RealClockSkewDetector as the origin of a single binding rather than a set
 * entry.
 */
@ContributesTo(AppScope::class)
@InternalBindingMarker(isMultibinding = false, originClass = RealClockSkewDetector::class, rank = -2147483648)
@dagger.Module
public interface RealClockSkewDetector_ClockSkewDetector_AppScope_BindingModule_e2175562 {
  /** Any request for ClockSkewDetector in AppScope gets RealClockSkewDetector. */
  @Binds
  public fun bindClockSkewDetector(real: RealClockSkewDetector): ClockSkewDetector
}
