/*
 * Registers RealRefundTester as the RfTester binding for the logged-in scope.
 */
package com.squareup.sdk.mobilepayments.refund.thirdpartyapi

import com.squareup.dagger.LoggedInScope
import com.squareup.sdk.mobilepayments.refund.RfTester
import dagger.Binds
import shadow.com.squareup.anvil.annotations.ContributesTo
import shadow.com.squareup.anvil.annotations.internal.InternalBindingMarker

@ContributesTo(LoggedInScope::class)
@InternalBindingMarker(isMultibinding = false, originClass = RealRefundTester::class, rank = -2147483648)
@dagger.Module
internal interface RealRefundTester_RfTester_LoggedInScope_BindingModule_ae5a2f92 {
  /**
   * Dagger hands out the injected RealRefundTester wherever RfTester is requested, with no
   * provider method.
   */
  @Binds
  public fun bindRfTester(real: RealRefundTester): RfTester
}
