/*
 * Serves the app-scope PciComplianceChecker binding: get() and the static
 * providePciComplianceChecker both call the Kotlin object module's provider through its INSTANCE,
 * which yields NoOpPciComplianceChecker. The result passes through
 * Preconditions.checkNotNullFromProvides, which throws if a provides method returns null. The
 * factory holds no state.
 */
package com.squareup.pcicompliance;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NoOpPciComplianceChecker_PciComplianceChecker_AppScope_BindingModule_8952f12c_ProvidePciComplianceCheckerFactory implements Factory<PciComplianceChecker> {
  public NoOpPciComplianceChecker_PciComplianceChecker_AppScope_BindingModule_8952f12c_ProvidePciComplianceCheckerFactory() {
  }

  @Override
  public PciComplianceChecker get() {
    return providePciComplianceChecker();
  }

  public static NoOpPciComplianceChecker_PciComplianceChecker_AppScope_BindingModule_8952f12c_ProvidePciComplianceCheckerFactory create() {
    return new NoOpPciComplianceChecker_PciComplianceChecker_AppScope_BindingModule_8952f12c_ProvidePciComplianceCheckerFactory();
  }

  public static PciComplianceChecker providePciComplianceChecker() {
    return Preconditions.checkNotNullFromProvides(NoOpPciComplianceChecker_PciComplianceChecker_AppScope_BindingModule_8952f12c.INSTANCE.providePciComplianceChecker());
  }
}
