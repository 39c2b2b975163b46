/*
 * Registers RealKeyProvisionCompatibilityChecker as a mortar Scoped in the
 * @ForScope(AppScope::class) Set<Scoped>, and Anvil contributes this module to the app component.
 */
package anvil.register.scoped.com.squareup.cryptoattestation.compatibilitycheck

import com.squareup.dagger.AppScope
import com.squareup.dagger.ForScope
import com.squareup.dagger.SingleIn
import com.squareup.cryptoattestation.compatibilitycheck.RealKeyProvisionCompatibilityChecker

import dagger.Binds
import dagger.multibindings.IntoSet

import mortar.Scoped

import shadow.com.squareup.anvil.annotations.ContributesTo

/**
 * Registers any [RealKeyProvisionCompatibilityChecker]s as [AppScope]ped [Scoped]s.
 */
@dagger.Module
@ContributesTo(AppScope::class)
interface RealKeyProvisionCompatibilityCheckerScopedModule {
  @Binds
  @IntoSet
  @ForScope(AppScope::class)
  @SingleIn(AppScope::class) fun bindsRealKeyProvisionCompatibilityChecker(realKeyProvisionCompatibilityChecker: RealKeyProvisionCompatibilityChecker): Scoped
}
