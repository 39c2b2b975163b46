/*
 * Anvil merges this Dagger module into the AppScope component. Dagger implements the bodiless
 * @Binds method by handing out the injectable RealBase64Encoder.
 */
package com.squareup.sdk.mobilepayments.services.payment

import com.squareup.dagger.AppScope
import dagger.Binds
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo

/** Binds [RealBase64Encoder] as [Base64Encoder] in the app scope. */
@Module
@ContributesTo(AppScope::class)
interface RealBase64Encoder_Base64Encoder_AppScope_BindingModule_3905c8b1 {
  @Binds fun bindBase64Encoder(real: RealBase64Encoder): Base64Encoder
}
