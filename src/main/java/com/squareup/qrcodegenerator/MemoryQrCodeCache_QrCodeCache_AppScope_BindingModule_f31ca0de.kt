package com.squareup.qrcodegenerator

import com.squareup.dagger.AppScope
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo

/**
 * Anvil's module that binds MemoryQrCodeCache as QrCodeCache in the app scope. It declares no binding here: the SDK's
 * component is generated already and holds the bindings it uses.
 */
@Module
@ContributesTo(AppScope::class)
interface MemoryQrCodeCache_QrCodeCache_AppScope_BindingModule_f31ca0de
