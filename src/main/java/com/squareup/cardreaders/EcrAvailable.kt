package com.squareup.cardreaders

import com.squareup.nfcutils.NfcAdapterShim
import com.squareup.posencryption.HieroglyphKeyProviderRequirementChecker
import com.squareup.settings.server.Features
import com.squareup.settings.server.Features.Feature.ENABLE_ECR
import javax.inject.Inject

/** Whether this device can be its own (embedded) card reader. */
interface EcrAvailable {
  val isEcrAvailable: Boolean
}

/** It can when the account allows it, the device has NFC and it can hold the PIN keys. */
class RealEcrAvailable @Inject constructor(
  private val features: Features,
  private val nfcAdapterShim: NfcAdapterShim,
  private val keyRequirementChecker: HieroglyphKeyProviderRequirementChecker,
) : EcrAvailable {
  override val isEcrAvailable: Boolean
    get() = features.isEnabled(ENABLE_ECR) &&
      nfcAdapterShim.isNfcAvailable &&
      keyRequirementChecker.meetsRequirement
}
