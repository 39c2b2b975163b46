/*
 * Maps requests for KeyProvisionCompatibilityChecker in the app-scope graph to the Real checker.
 * Callers through this binding see only compatibilityReport(), not the Scoped callbacks.
 */
package com.squareup.cryptoattestation.compatibilitycheck

import com.squareup.dagger.AppScope
import dagger.Binds
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo

/** Binds [RealKeyProvisionCompatibilityChecker] as [KeyProvisionCompatibilityChecker] in the app scope. */
@Module
@ContributesTo(AppScope::class)
interface RealKeyProvisionCompatibilityChecker_KeyProvisionCompatibilityChecker_AppScope_BindingModule_70141ea8 {
  @Binds fun bindKeyProvisionCompatibilityChecker(real: RealKeyProvisionCompatibilityChecker): KeyProvisionCompatibilityChecker
}
