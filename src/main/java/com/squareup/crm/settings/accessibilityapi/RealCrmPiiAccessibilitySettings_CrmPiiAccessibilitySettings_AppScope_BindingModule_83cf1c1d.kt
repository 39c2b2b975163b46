/*
 * Lets anything asking the app-scope graph for CrmPiiAccessibilitySettings receive
 * RealCrmPiiAccessibilitySettings, built through its injected constructor, with no hand-written
 * provides method.
 */
package com.squareup.crm.settings.accessibilityapi

import com.squareup.dagger.AppScope
import dagger.Binds
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo

/** Binds [RealCrmPiiAccessibilitySettings] as [CrmPiiAccessibilitySettings] in the app scope. */
@Module
@ContributesTo(AppScope::class)
interface RealCrmPiiAccessibilitySettings_CrmPiiAccessibilitySettings_AppScope_BindingModule_83cf1c1d {
  @Binds fun bindCrmPiiAccessibilitySettings(real: RealCrmPiiAccessibilitySettings): CrmPiiAccessibilitySettings
}
