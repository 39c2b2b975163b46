/*
 * Anvil adds this module to the app-scope component, so code injecting SharedBuyerFeatures
 * receives PosSharedBuyerFeatures and its Features-backed answers.
 */
package com.squareup.features.buyer.impl

import com.squareup.dagger.AppScope
import com.squareup.features.buyer.SharedBuyerFeatures
import dagger.Binds
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo

/** Binds [PosSharedBuyerFeatures] as [SharedBuyerFeatures] in the app scope. */
@Module
@ContributesTo(AppScope::class)
interface PosSharedBuyerFeatures_SharedBuyerFeatures_AppScope_BindingModule_112faa4a {
  /**
   * Dagger aliases the binding; no wrapper instance is created.
   */
  @Binds fun bindSharedBuyerFeatures(real: PosSharedBuyerFeatures): SharedBuyerFeatures
}
