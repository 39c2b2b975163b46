package com.squareup.features.buyer.impl

import com.squareup.features.buyer.AvailableBuyerFeature
import com.squareup.features.buyer.SharedBuyerFeatures
import com.squareup.settings.server.Features
import javax.inject.Inject

/**
 * The buyer-facing features, each as the account's server feature says. The account status has no
 * Interac feature of its own, so Interac on the embedded reader follows the ECR feature.
 */
class PosSharedBuyerFeatures @Inject constructor(
  private val features: Features,
) : SharedBuyerFeatures {
  override fun isEnabled(feature: AvailableBuyerFeature): Boolean = when (feature) {
    AvailableBuyerFeature.CAN_PLAY_MASTERCARD_EMV_TONES ->
      features.isEnabled(Features.Feature.CAN_PLAY_MASTERCARD_EMV_TONES)
    AvailableBuyerFeature.ECR_ENABLE_INTERAC -> features.isEnabled(Features.Feature.ENABLE_ECR)
    AvailableBuyerFeature.ENABLE_TMN_THREADING -> features.isEnabled(Features.Feature.ENABLE_TMN_THREADING)
  }
}
