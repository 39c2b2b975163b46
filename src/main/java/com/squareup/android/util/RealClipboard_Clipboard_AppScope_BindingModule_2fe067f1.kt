package com.squareup.android.util

import com.squareup.dagger.AppScope
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo

/**
 * Anvil's module that binds RealClipboard as Clipboard in the app scope. It declares no binding here: the SDK's
 * component is generated already and holds the bindings it uses.
 */
@Module
@ContributesTo(AppScope::class)
interface RealClipboard_Clipboard_AppScope_BindingModule_2fe067f1
