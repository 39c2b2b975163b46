package com.squareup.log

import com.squareup.crash.CrashMetadata
import com.squareup.crash.FeaturesCrashMetadata
import javax.inject.Inject

/** Adds each part of the app's feature values to a crash report, under the app tab. */
class FeaturesMetadataCrashLogger @Inject constructor(
  private val providers: Set<@JvmSuppressWildcards FeaturesCrashMetadata.Provider>,
) : CrashMetadata.Client {
  override fun logCrashMetadata(throwable: Throwable, metadata: CrashMetadata) {
    providers.forEach { provider ->
      provider.featuresCrashMetadata().values.forEach { (name, value) ->
        metadata[CrashMetadata.Tab.APP, "feature_$name"] = value
      }
    }
  }
}
