package com.squareup.services.refund

import com.squareup.dagger.AppScope
import dagger.Binds
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo

/** Binds [SimpleRefundService] as [RefundService] in the app scope. */
@Module
@ContributesTo(AppScope::class)
interface SimpleRefundService_RefundService_AppScope_BindingModule_359cc22c {
  @Binds fun bindRefundService(real: SimpleRefundService): RefundService
}
