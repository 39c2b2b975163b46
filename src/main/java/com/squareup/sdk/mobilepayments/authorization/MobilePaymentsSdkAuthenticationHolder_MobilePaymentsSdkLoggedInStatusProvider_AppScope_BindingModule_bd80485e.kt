/*
 * Dagger module that Anvil contributes to the app scope; it binds the authentication holder as the
 * logged-in status provider.
 */
package com.squareup.sdk.mobilepayments.authorization

import com.squareup.dagger.AppScope
import dagger.Binds
import shadow.com.squareup.anvil.annotations.ContributesTo
import shadow.com.squareup.anvil.annotations.internal.InternalBindingMarker

/**
 * The marker records the holder as the bound class, and records this as a single binding rather
 * than a set entry.
 */
@ContributesTo(AppScope::class)
@InternalBindingMarker(isMultibinding = false, originClass = MobilePaymentsSdkAuthenticationHolder::class, rank = -2147483648)
@dagger.Module
public interface MobilePaymentsSdkAuthenticationHolder_MobilePaymentsSdkLoggedInStatusProvider_AppScope_BindingModule_bd80485e {
  /** Any request for MobilePaymentsSdkLoggedInStatusProvider in AppScope gets MobilePaymentsSdkAuthenticationHolder. */
  @Binds
  public fun bindMobilePaymentsSdkLoggedInStatusProvider(real: MobilePaymentsSdkAuthenticationHolder): MobilePaymentsSdkLoggedInStatusProvider
}
