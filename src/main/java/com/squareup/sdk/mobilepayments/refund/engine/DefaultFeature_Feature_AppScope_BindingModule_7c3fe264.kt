package com.squareup.sdk.mobilepayments.refund.engine

import com.squareup.dagger.AppScope
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo

/**
 * Anvil's module that binds DefaultFeature as Feature in the app scope. It declares no binding here: the SDK's
 * component is generated already and holds the bindings it uses.
 */
@Module
@ContributesTo(AppScope::class)
interface DefaultFeature_Feature_AppScope_BindingModule_7c3fe264
