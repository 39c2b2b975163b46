package com.squareup.cardreaders

import com.squareup.dagger.AppScope
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo

/**
 * Anvil's module that binds RealEcrInitializationStateStream as EcrInitializationStateStream in the app scope. It declares no binding here: the SDK's
 * component is generated already and holds the bindings it uses.
 */
@Module
@ContributesTo(AppScope::class)
interface RealEcrInitializationStateStream_EcrInitializationStateStream_AppScope_BindingModule_f60d0d72
