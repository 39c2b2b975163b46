package com.squareup.accessibility

import com.squareup.dagger.AppScope
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo

/**
 * Anvil's module that binds NoOpAccessibilitySettings as AccessibilitySettings in the app scope. It declares no binding here: the SDK's
 * component is generated already and holds the bindings it uses.
 */
@Module
@ContributesTo(AppScope::class)
interface NoOpAccessibilitySettings_AccessibilitySettings_AppScope_BindingModule_0882fbbe
