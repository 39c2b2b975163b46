/*
 * Registers RealUploadCoordinator in the @ForScope(AppScope::class) Set<Scoped>, and Anvil
 * contributes this module to the app component.
 */
package anvil.register.scoped.com.squareup.sdk.mobilepayments.payment.offline

import com.squareup.dagger.AppScope
import com.squareup.dagger.ForScope
import com.squareup.dagger.SingleIn
import com.squareup.sdk.mobilepayments.payment.offline.RealUploadCoordinator

import dagger.Binds
import dagger.multibindings.IntoSet

import mortar.Scoped

import shadow.com.squareup.anvil.annotations.ContributesTo

/**
 * Registers any [RealUploadCoordinator]s as [AppScope]ped [Scoped]s.
 */
@dagger.Module
@ContributesTo(AppScope::class)
interface RealUploadCoordinatorScopedModule {
  @Binds
  @IntoSet
  @ForScope(AppScope::class)
  @SingleIn(AppScope::class) fun bindsRealUploadCoordinator(realUploadCoordinator: RealUploadCoordinator): Scoped
}
