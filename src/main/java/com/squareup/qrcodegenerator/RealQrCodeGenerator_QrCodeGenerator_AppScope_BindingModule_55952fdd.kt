/*
 * An abstract Dagger module: its one @Binds method has no body, and Dagger serves requests for the
 * return type with the parameter's instance.
 */
package com.squareup.qrcodegenerator

import com.squareup.dagger.AppScope
import dagger.Binds
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo

/** Binds [RealQrCodeGenerator] as [QrCodeGenerator] in the app scope. */
@Module
@ContributesTo(AppScope::class)
interface RealQrCodeGenerator_QrCodeGenerator_AppScope_BindingModule_55952fdd {
  @Binds fun bindQrCodeGenerator(real: RealQrCodeGenerator): QrCodeGenerator
}
