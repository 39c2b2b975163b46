package com.squareup.http.useragent

import com.squareup.util.PosBuild
import java.util.Locale
import javax.inject.Inject

/**
 * Builds the User-Agent sent to Square's servers: the product and its version, the device, the
 * locale and build, then the host app's version.
 */
class UserAgentProvider @Inject constructor(
  private val userAgentId: String,
  private val versionName: String,
  private val productVersionName: String,
  private val readerSdkBucketBinId: String,
  private val environmentDiscovery: EnvironmentDiscovery,
  private val locale: Locale,
  private val deviceInformation: String,
  private val posBuild: PosBuild,
) {
  val userAgent: String
    get() = buildString {
      append("$userAgentId/$productVersionName ($deviceInformation; ${locale.toLanguageTag()}")
      if (environmentDiscovery.isEmulator) append("; emulator")
      if (readerSdkBucketBinId.isNotEmpty()) append("; bucket $readerSdkBucketBinId")
      append(") Version/$versionName Build/${posBuild.registerVersionCode}")
    }
}
