package com.squareup.sdk.mobilepayments.shared.android

import androidx.activity.ComponentActivity
import com.squareup.mortar.AppServiceProvider
import javax.inject.Inject

/**
 * Base of the SDK's activities: once injected, its context serves the SDK's app services (its
 * Mortar scopes among them) ahead of the system's.
 */
abstract class MobilePaymentsSdkBaseActivity : ComponentActivity() {

  @Inject
  lateinit var appServiceProvider: AppServiceProvider

  override fun getSystemService(name: String): Any? {
    val appService = if (::appServiceProvider.isInitialized) {
      appServiceProvider.getSystemService(name)
    } else {
      null
    }
    return appService ?: super.getSystemService(name)
  }
}
