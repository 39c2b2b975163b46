/*
 * Dagger module that Anvil contributes to the app scope; it binds RealAuthorizationManager as
 * AuthorizationManager.
 */
package com.squareup.sdk.mobilepayments.authorization

import com.squareup.dagger.AppScope
import dagger.Binds
import shadow.com.squareup.anvil.annotations.ContributesTo
import shadow.com.squareup.anvil.annotations.internal.InternalBindingMarker

/**
 * The marker records RealAuthorizationManager as the bound class, and records this as a single
 * binding rather than a set entry.
 */
@ContributesTo(AppScope::class)
@InternalBindingMarker(isMultibinding = false, originClass = RealAuthorizationManager::class, rank = -2147483648)
@dagger.Module
public interface RealAuthorizationManager_AuthorizationManager_AppScope_BindingModule_f81952e0 {
  /** Any request for AuthorizationManager in AppScope gets RealAuthorizationManager. */
  @Binds
  public fun bindAuthorizationManager(real: RealAuthorizationManager): AuthorizationManager
}
