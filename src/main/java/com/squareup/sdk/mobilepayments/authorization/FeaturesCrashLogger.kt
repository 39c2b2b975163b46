package com.squareup.sdk.mobilepayments.authorization

import com.squareup.crash.CrashMetadata
import com.squareup.crash.CrashMetadata.Tab.MISC
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.settings.server.Features
import javax.inject.Inject

/**
 * Adds the authorized account's features, as its last account status gave them, to each crash
 * report. With no account authorized every feature is off.
 */
@SingleIn(AppScope::class)
class FeaturesCrashLogger @Inject constructor(
  private val authHolder: MobilePaymentsSdkAuthenticationHolder
) : CrashMetadata.Client {

  override fun logCrashMetadata(throwable: Throwable, metadata: CrashMetadata) {
    Features.Feature.values().forEach { feature ->
      metadata[MISC, "feature_${feature.name}"] = "${authHolder.isEnabled(feature)}"
    }
  }
}
