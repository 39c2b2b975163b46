package com.squareup.sdk.mobilepayments.services.payment

import com.squareup.deviceid.DeviceIdProvider
import com.squareup.devicename.DeviceNameSettings
import dagger.internal.Factory
import javax.inject.Provider

class CreatePaymentRequestFactory_Factory(
  private val base64Encoder: Provider<Base64Encoder>,
  private val deviceIdProvider: Provider<DeviceIdProvider>,
  private val deviceNameSettings: Provider<DeviceNameSettings>
) : Factory<CreatePaymentRequestFactory> {
  override fun get(): CreatePaymentRequestFactory =
    newInstance(base64Encoder.get(), deviceIdProvider.get(), deviceNameSettings.get())

  companion object {
    @JvmStatic
    fun create(
      base64Encoder: Provider<Base64Encoder>,
      deviceIdProvider: Provider<DeviceIdProvider>,
      deviceNameSettings: Provider<DeviceNameSettings>
    ): CreatePaymentRequestFactory_Factory =
      CreatePaymentRequestFactory_Factory(base64Encoder, deviceIdProvider, deviceNameSettings)

    @JvmStatic
    fun newInstance(
      base64Encoder: Base64Encoder,
      deviceIdProvider: DeviceIdProvider,
      deviceNameSettings: DeviceNameSettings
    ): CreatePaymentRequestFactory =
      CreatePaymentRequestFactory(base64Encoder, deviceIdProvider, deviceNameSettings)
  }
}
