package com.squareup.sdk.mobilepayments.authorization

import com.squareup.settings.QueueBertStoreAndForwardKey
import com.squareup.settings.StoreAndForwardKeyProvider
import javax.inject.Inject

/**
 * The store-and-forward key of the authorized account, from its last account status. The SDK's
 * account status carries no key for bills, so there is none.
 */
class MobilePaymentsSdkStoreAndForwardKeyProvider @Inject constructor(
  private val authHolder: MobilePaymentsSdkAuthenticationHolder
) : StoreAndForwardKeyProvider {

  override fun provideStoreAndForwardKey(): QueueBertStoreAndForwardKey? =
    authHolder.lastAccountStatusInfo()?.storeAndForwardKey

  override fun provideStoreAndForwardBillKey(): QueueBertStoreAndForwardKey? = null
}
