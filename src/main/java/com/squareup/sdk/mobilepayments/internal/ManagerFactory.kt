package com.squareup.sdk.mobilepayments.internal

import com.squareup.sdk.mobilepayments.authorization.AuthorizationManager
import com.squareup.sdk.mobilepayments.cardreader.ReaderManager
import com.squareup.sdk.mobilepayments.payment.PaymentManager
import com.squareup.sdk.mobilepayments.settings.SettingsManager

/** Gives the SDK's managers. The SDK's component implements it; [BootstrapFactory] creates it. */
interface ManagerFactory {
  fun authorizationManager(): AuthorizationManager

  fun readerManager(): ReaderManager

  fun paymentManager(): PaymentManager

  fun settingsManager(): SettingsManager
}
