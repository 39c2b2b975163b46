package com.squareup.services.refund

import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit
import shadow.com.squareup.anvil.annotations.ContributesTo

/** Makes the Connect v2 refunds API on the SDK's Connect Retrofit. */
@Module
@ContributesTo(AppScope::class)
interface RefundServiceModule {
  companion object {
    @Provides
    @SingleIn(AppScope::class)
    fun connectV2RefundService(retrofit: Retrofit): ConnectV2RefundService =
      retrofit.create(ConnectV2RefundService::class.java)
  }
}
