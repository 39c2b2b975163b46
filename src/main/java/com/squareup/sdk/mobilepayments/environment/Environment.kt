/*
 * Describes an SDK environment: an application id, connect and API URLs, and a set of optional
 * service providers. Implementations must supply the id and both URLs. The name, fake-mode flag
 * and providers all have defaults.
 */
package com.squareup.sdk.mobilepayments.environment

import com.squareup.cardreaders.Cardreaders
import com.squareup.sdk.mobilepayments.account.status.AccountStatusInfoService
import com.squareup.sdk.mobilepayments.payment.offline.NetworkAndSystemHealthMonitor
import com.squareup.sdk.mobilepayments.payment.offline.OfflineStorage
import com.squareup.sdk.mobilepayments.payment.offline.UploadCoordinator
import com.squareup.sdk.mobilepayments.services.auth.MobileAuthorizationCodeService
import com.squareup.sdk.mobilepayments.services.auth.MobilePaymentsSdkAuthorizationService
import com.squareup.wavpool.swipe.SwipeBus

/**
 * Endpoints, application id and optional service providers of an SDK environment.
 */
interface Environment {
  // Class name without the trailing "Environment".
  val name: String
    get() = javaClass.simpleName.dropLast("Environment".length)

  /**
   * This is false unless an implementation overrides it.
   */
  val isFakeMode: Boolean
    get() = false

  /**
   * applicationId, connectUrl and apiUrl have no default, so every implementation must provide all
   * three.
   */
  val applicationId: String

  val connectUrl: String

  val apiUrl: String

  /**
   * This and every provider below return null by default. A null result means the environment
   * supplies none of that service, so an implementation overrides only those it offers.
   */
  fun provideReaderSdkAuthService(): MobilePaymentsSdkAuthorizationService? = null

  fun provideAccountStatusInfoService(): AccountStatusInfoService? = null

  fun provideCardreaders(): Cardreaders? = null

  fun provideMobileAuthorizationCodeService(): MobileAuthorizationCodeService? = null

  fun provideNetworkAndSystemHealthMonitor(): NetworkAndSystemHealthMonitor? = null

  fun provideOfflineStorage(): OfflineStorage? = null

  fun provideUploadCoordinator(): UploadCoordinator? = null

  fun provideSwipeBus(): SwipeBus? = null
}
