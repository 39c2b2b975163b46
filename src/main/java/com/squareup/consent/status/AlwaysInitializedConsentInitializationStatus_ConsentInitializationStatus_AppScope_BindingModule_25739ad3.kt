package com.squareup.consent.status

import com.squareup.dagger.AppScope
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo

/**
 * Anvil's module that binds AlwaysInitializedConsentInitializationStatus as ConsentInitializationStatus in the app scope. It declares no binding here: the SDK's
 * component is generated already and holds the bindings it uses.
 */
@Module
@ContributesTo(AppScope::class)
interface AlwaysInitializedConsentInitializationStatus_ConsentInitializationStatus_AppScope_BindingModule_25739ad3
