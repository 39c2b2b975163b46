/*
 * Dagger module, contributed to the AppScope component, that answers requests for AppIdentifiers.
 */
package com.squareup.identifiers.readersdk2

import com.squareup.dagger.AppScope
import com.squareup.identifiers.AppIdentifiers
import dagger.Binds
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo

/** Binds [MobilePaymentsSdkAppIdentifiers] as [AppIdentifiers] in the app scope. */
@Module
@ContributesTo(AppScope::class)
interface MobilePaymentsSdkAppIdentifiers_AppIdentifiers_AppScope_BindingModule_ead28e8a {
  @Binds fun bindAppIdentifiers(real: MobilePaymentsSdkAppIdentifiers): AppIdentifiers
}
