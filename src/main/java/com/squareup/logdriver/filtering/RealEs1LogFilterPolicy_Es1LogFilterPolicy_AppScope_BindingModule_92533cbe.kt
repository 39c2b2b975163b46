/*
 * Maps Es1LogFilterPolicy to RealEs1LogFilterPolicy. Dagger reads the abstract @Binds method and
 * builds the class through its @Inject constructor.
 */
package com.squareup.logdriver.filtering

import com.squareup.dagger.AppScope
import dagger.Binds
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo

/** Binds [RealEs1LogFilterPolicy] as [Es1LogFilterPolicy] in the app scope. */
@Module
@ContributesTo(AppScope::class)
interface RealEs1LogFilterPolicy_Es1LogFilterPolicy_AppScope_BindingModule_92533cbe {
  @Binds fun bindEs1LogFilterPolicy(real: RealEs1LogFilterPolicy): Es1LogFilterPolicy
}
