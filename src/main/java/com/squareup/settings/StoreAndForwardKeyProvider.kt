package com.squareup.settings

/** The store-and-forward keys of the logged-in account, as the server last gave them. */
interface StoreAndForwardKeyProvider {
  /** The short-lived key for payments, or null when the account status has none. */
  fun provideStoreAndForwardKey(): QueueBertStoreAndForwardKey?

  /** The long-lived key for bills, or null. */
  fun provideStoreAndForwardBillKey(): QueueBertStoreAndForwardKey?
}
