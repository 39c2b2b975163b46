/*
 * Dagger module contributed to `LoggedInScope` that binds `EbtDestinationWorkflow` to
 * `RealEbtDestinationWorkflow`.
 */
package com.squareup.sdk.mobilepayments.refund.engine

import com.squareup.dagger.LoggedInScope
import dagger.Binds
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo
import shadow.com.squareup.anvil.annotations.internal.InternalBindingMarker

/**
 * Generated file. Do not modify!
 */
@Module
@ContributesTo(scope = LoggedInScope::class)
@InternalBindingMarker(
  isMultibinding = false,
  originClass = RealEbtDestinationWorkflow::class,
  rank = Int.MIN_VALUE,
)
/**
 * `public` is redundant inside an internal interface.
 */
@Suppress("RedundantVisibilityModifier")
internal interface RealEbtDestinationWorkflow_EbtDestinationWorkflow_LoggedInScope_BindingModule_f7ba699d {
  /**
   * Dagger implements this method; injecting the interface yields the scoped real workflow.
   */
  @Binds
  public fun bindEbtDestinationWorkflow(real: RealEbtDestinationWorkflow): EbtDestinationWorkflow
}
