/*
 * Defines a placeholder account status built from empty or sentinel values, ready to use before
 * any real status exists.
 */
package com.squareup.sdk.mobilepayments.account.status

import kotlin.collections.emptyList
import kotlin.collections.emptyMap

/**
 * Feature maps are empty rather than null, timezoneOffset is -1 and strings are empty; the final
 * MerchantLocationInfo argument is passed by position as null.
 */
val UNSET_ACCOUNT_STATUS =
  AccountStatusInfo(
    serverTime = null,
    storeAndForwardKey = null,
    storeAndForwardUserCredential = null,
    features = emptyMap(),
    numericFeatures = emptyMap(),
    giftCards = GiftCardsStatusInfo(emptyList(), emptyList()),
    transactionLimits = TransactionLimits(false, ""),
    merchantLocationInfo =
      MerchantLocationInfo(
        timezoneOffset = -1,
        currencyCode = "",
        currencySymbol = "",
        countryCode = "",
        timeZone = "",
        null,
      ),
    accountPreferences = AccountPreferences(signatureSkipEnabled = false),
    readerFwFeatures = emptyMap(),
    libcardreaderFeatures = emptyMap(),
    merchantCountry = MerchantCountry(code = ""),
  )
