package com.squareup.android.util

import com.squareup.dagger.AppScope
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo

/**
 * Anvil's module that binds RealResFactory as ResFactory in the app scope. It declares no binding here: the SDK's
 * component is generated already and holds the bindings it uses.
 */
@Module
@ContributesTo(AppScope::class)
interface RealResFactory_ResFactory_AppScope_BindingModule_5b68a0b0
