package com.squareup.sdk.mobilepayments

import com.squareup.cdx.storeandforward.CardreadersStoreAndForwardSettingsProvider
import com.squareup.settings.server.Features

/** Readers keep EMV payments to send later when the account may store and forward them on R12. */
class CardreaderStoreAndForwardSettingsProviderImpl(
  private val features: Features
) : CardreadersStoreAndForwardSettingsProvider {
  override val isStoreAndForwardEnabled: Boolean
    get() = features.isEnabled(Features.Feature.CAN_USE_EMV_STORE_AND_FORWARD_R12)
}
