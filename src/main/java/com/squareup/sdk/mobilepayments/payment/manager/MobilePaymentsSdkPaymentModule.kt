package com.squareup.sdk.mobilepayments.payment.manager

import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.pinpad.dialog.StarGroupMessagePresenter
import dagger.Module
import dagger.Provides

/** The payment screens' app-wide parts: one presenter of the PIN pad's stars. */
@Module
class MobilePaymentsSdkPaymentModule {
  @Provides
  @SingleIn(AppScope::class)
  fun starGroupMessagePresenter(): StarGroupMessagePresenter = StarGroupMessagePresenter()
}
