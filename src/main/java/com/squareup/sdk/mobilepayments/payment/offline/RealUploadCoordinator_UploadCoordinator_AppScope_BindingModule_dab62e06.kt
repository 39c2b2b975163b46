/*
 * Dagger module contributed to the app scope. Its single @Binds method makes every request for
 * UploadCoordinator receive the one app-scoped RealUploadCoordinator.
 */
package com.squareup.sdk.mobilepayments.payment.offline

import com.squareup.dagger.AppScope
import dagger.Binds
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo

/** Binds [RealUploadCoordinator] as [UploadCoordinator] in the app scope. */
@Module
@ContributesTo(AppScope::class)
interface RealUploadCoordinator_UploadCoordinator_AppScope_BindingModule_dab62e06 {
  @Binds fun bindUploadCoordinator(real: RealUploadCoordinator): UploadCoordinator
}
