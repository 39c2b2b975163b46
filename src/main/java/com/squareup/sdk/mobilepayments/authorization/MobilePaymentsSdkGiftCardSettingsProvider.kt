package com.squareup.sdk.mobilepayments.authorization

import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.giftcard.GiftCardSettings
import javax.inject.Inject

/**
 * The gift cards of the authorized account, read from its last account status each time, so a
 * new login or a refreshed status is seen at once. Without one, no gift cards are known.
 */
@SingleIn(AppScope::class)
class MobilePaymentsSdkGiftCardSettingsProvider @Inject constructor(
  private val authHolder: MobilePaymentsSdkAuthenticationHolder
) : GiftCardSettings {

  override val giftCardBins: List<String>
    get() = authHolder.lastAccountStatusInfo()?.giftCards?.bins.orEmpty()

  override val giftCardTrack1Data: List<String>
    get() = authHolder.lastAccountStatusInfo()?.giftCards?.track1Data.orEmpty()
}
