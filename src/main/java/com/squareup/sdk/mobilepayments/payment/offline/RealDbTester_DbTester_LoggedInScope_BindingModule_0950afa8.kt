/*
 * Dagger module contributed to LoggedInScope that binds RealDbTester as the DbTester
 * implementation, so injecting DbTester yields the scoped RealDbTester instance.
 */
package com.squareup.sdk.mobilepayments.payment.offline

import com.squareup.dagger.LoggedInScope

import dagger.Binds
import dagger.Module

import shadow.com.squareup.anvil.annotations.ContributesTo
import shadow.com.squareup.anvil.annotations.internal.InternalBindingMarker

@Module
@ContributesTo(LoggedInScope::class)
@InternalBindingMarker(
    isMultibinding = false,
    originClass = RealDbTester::class,
    rank = Int.MIN_VALUE
)
public interface RealDbTester_DbTester_LoggedInScope_BindingModule_0950afa8 {
  @Binds
  public fun bindDbTester(real: RealDbTester): DbTester
}
