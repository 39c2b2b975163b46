package com.squareup.sdk.mobilepayments.authorization

import com.squareup.dagger.AppScope
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo

/**
 * Anvil's module that adds FeaturesCrashLogger to the set of Client in the app scope. It declares no binding here: the SDK's
 * component is generated already and holds the bindings it uses.
 */
@Module
@ContributesTo(AppScope::class)
interface FeaturesCrashLogger_Client_AppScope_MultiBindingModule_9a4b5406
