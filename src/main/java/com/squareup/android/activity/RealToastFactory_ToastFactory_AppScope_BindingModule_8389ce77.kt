package com.squareup.android.activity

import com.squareup.dagger.AppScope
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo

/**
 * Anvil's module that binds RealToastFactory as ToastFactory in the app scope. It declares no binding here: the SDK's
 * component is generated already and holds the bindings it uses.
 */
@Module
@ContributesTo(AppScope::class)
interface RealToastFactory_ToastFactory_AppScope_BindingModule_8389ce77
