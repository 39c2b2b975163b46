package com.squareup.pcicompliance

import dagger.Module
import dagger.Provides

/** Binds [NoOpPciComplianceChecker] as [PciComplianceChecker] in the app scope. */
@Module
object NoOpPciComplianceChecker_PciComplianceChecker_AppScope_BindingModule_8952f12c {
  @Provides fun providePciComplianceChecker(): PciComplianceChecker = NoOpPciComplianceChecker
}
