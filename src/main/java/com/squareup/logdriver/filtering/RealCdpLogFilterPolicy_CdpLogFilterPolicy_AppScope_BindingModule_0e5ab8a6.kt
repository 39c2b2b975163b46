/*
 * Requests for CdpLogFilterPolicy resolve to RealCdpLogFilterPolicy, built through its @Inject
 * constructor. Dagger only reads the abstract @Binds method and never calls it.
 */
package com.squareup.logdriver.filtering

import com.squareup.dagger.AppScope
import dagger.Binds
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo

/** Binds [RealCdpLogFilterPolicy] as [CdpLogFilterPolicy] in the app scope. */
@Module
@ContributesTo(AppScope::class)
interface RealCdpLogFilterPolicy_CdpLogFilterPolicy_AppScope_BindingModule_0e5ab8a6 {
  @Binds fun bindCdpLogFilterPolicy(real: RealCdpLogFilterPolicy): CdpLogFilterPolicy
}
