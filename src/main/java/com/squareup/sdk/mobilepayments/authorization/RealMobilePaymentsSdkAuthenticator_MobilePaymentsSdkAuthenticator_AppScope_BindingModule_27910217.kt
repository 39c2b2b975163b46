/*
 * A Dagger module that Anvil contributes to AppScope: it binds the MobilePaymentsSdkAuthenticator
 * interface to RealMobilePaymentsSdkAuthenticator, so anything injecting the interface gets that
 * class, built through its injected constructor.
 */
package com.squareup.sdk.mobilepayments.authorization

import com.squareup.dagger.AppScope
import dagger.Binds
import shadow.com.squareup.anvil.annotations.ContributesTo
import shadow.com.squareup.anvil.annotations.internal.InternalBindingMarker

@ContributesTo(AppScope::class)
@InternalBindingMarker(isMultibinding = false, originClass = RealMobilePaymentsSdkAuthenticator::class, rank = -2147483648)
@dagger.Module
public interface RealMobilePaymentsSdkAuthenticator_MobilePaymentsSdkAuthenticator_AppScope_BindingModule_27910217 {
  /** Any request for MobilePaymentsSdkAuthenticator in AppScope gets RealMobilePaymentsSdkAuthenticator. */
  @Binds
  public fun bindMobilePaymentsSdkAuthenticator(real: RealMobilePaymentsSdkAuthenticator): MobilePaymentsSdkAuthenticator
}
