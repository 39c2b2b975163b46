package com.squareup.sdk.mobilepayments.shared.android

import androidx.activity.ComponentActivity
import com.squareup.mortar.AppServiceProvider
import javax.inject.Inject

/**
 * The base of the SDK's activities: once injected, the SDK's own services (its scopes, the app
 * delegate) are found by name through this activity's context ahead of Android's.
 */
abstract class MobilePaymentsSdkBaseActivity : ComponentActivity() {
  @Inject
  lateinit var appServiceProvider: AppServiceProvider

  override fun getSystemService(name: String): Any? =
    (if (::appServiceProvider.isInitialized) appServiceProvider.getSystemService(name) else null)
      ?: super.getSystemService(name)
}
