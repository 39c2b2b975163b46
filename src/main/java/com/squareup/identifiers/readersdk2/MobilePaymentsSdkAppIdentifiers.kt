package com.squareup.identifiers.readersdk2

import android.app.Application
import com.squareup.identifiers.AppIdentifiers
import com.squareup.protos.client.Device
import javax.inject.Inject

/** How the Mobile Payments SDK names itself to the servers, inside the app that embeds it. */
class MobilePaymentsSdkAppIdentifiers @Inject constructor(
  application: Application
) : AppIdentifiers {
  override val userAgentIdentifier: String = "com.squareup.sdk.mobilepayments"

  override val squareProduct: Device.Product = Device.Product.MOBILE_PAYMENTS_SDK

  /** The package of the app that runs the SDK. */
  override val enginePackageName: String = application.packageName

  override val eventStreamProductName: String = "mobile-payments-sdk"
}
