/*
 * Maps Es2LogFilterPolicy to RealEs2LogFilterPolicy. The abstract @Binds method only tells Dagger
 * which class to build, through its @Inject constructor, for that interface.
 */
package com.squareup.logdriver.filtering

import com.squareup.dagger.AppScope
import dagger.Binds
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo

/** Binds [RealEs2LogFilterPolicy] as [Es2LogFilterPolicy] in the app scope. */
@Module
@ContributesTo(AppScope::class)
interface RealEs2LogFilterPolicy_Es2LogFilterPolicy_AppScope_BindingModule_05b96740 {
  @Binds fun bindEs2LogFilterPolicy(real: RealEs2LogFilterPolicy): Es2LogFilterPolicy
}
