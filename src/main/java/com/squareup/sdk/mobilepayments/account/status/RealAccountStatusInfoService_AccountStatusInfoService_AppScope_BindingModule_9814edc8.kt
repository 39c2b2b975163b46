/*
 * Binds the AccountStatusInfoService interface to RealAccountStatusInfoService for the app scope.
 * It does so as a Dagger module that Anvil contributes to AppScope.
 */
package com.squareup.sdk.mobilepayments.account.status

import com.squareup.dagger.AppScope
import dagger.Binds
import shadow.com.squareup.anvil.annotations.ContributesTo
import shadow.com.squareup.anvil.annotations.internal.InternalBindingMarker

/**
 * Not a multibinding: this module supplies exactly one implementation for the interface.
 */
@ContributesTo(AppScope::class)
@InternalBindingMarker(isMultibinding = false, originClass = RealAccountStatusInfoService::class, rank = -2147483648)
@dagger.Module
public interface RealAccountStatusInfoService_AccountStatusInfoService_AppScope_BindingModule_9814edc8 {
  /** Any request for AccountStatusInfoService in AppScope gets RealAccountStatusInfoService. */
  @Binds
  public fun bindAccountStatusInfoService(real: RealAccountStatusInfoService): AccountStatusInfoService
}
