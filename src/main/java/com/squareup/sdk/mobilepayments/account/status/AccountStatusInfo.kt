/*
 * Holds one snapshot of account status as an immutable data class: server time, store-and-forward
 * key and credential, boolean and numeric feature maps, reader flag maps, and merchant, gift card
 * and limit details.
 */
package com.squareup.sdk.mobilepayments.account.status

import com.squareup.settings.QueueBertStoreAndForwardKey
import com.squareup.settings.QueuebertStoreAndForwardUserCredential
import com.squareup.settings.server.Features

/**
 * Gift cards, transaction limits and location info are required; every other field may be null, so
 * callers must handle absent data.
 */
data class AccountStatusInfo(
  val serverTime: String?,
  val storeAndForwardKey: QueueBertStoreAndForwardKey?,
  val storeAndForwardUserCredential: QueuebertStoreAndForwardUserCredential?,
  val features: Map<Features.Feature, Boolean>?,
  val numericFeatures: Map<NumericFeatures.NumericFeature, Long>?,
  val readerFwFeatures: Map<String, Boolean>?,
  val libcardreaderFeatures: Map<String, Boolean>?,
  val giftCards: GiftCardsStatusInfo,
  val transactionLimits: TransactionLimits,
  val merchantLocationInfo: MerchantLocationInfo,
  val accountPreferences: AccountPreferences?,
  val merchantCountry: MerchantCountry?,
)
