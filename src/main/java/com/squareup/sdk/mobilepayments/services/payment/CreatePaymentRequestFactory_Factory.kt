/*
 * Supplies CreatePaymentRequestFactory instances to Dagger. The class keeps one Provider per
 * constructor parameter, and get() resolves all ten and passes them to newInstance, which calls
 * the constructor in the same order. create() only wraps providers, while newInstance builds
 * directly from ready values, so construction works with or without providers.
 */
package com.squareup.sdk.mobilepayments.services.payment

import com.squareup.deviceid.DeviceIdProvider
import com.squareup.devicename.DeviceNameSettings
import com.squareup.location.LocationProvider
import com.squareup.sdk.mobilepayments.shared.DateTimeFormat
import com.squareup.sdk.mobilepayments.shared.MerchantLocationProvider
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Parameters mirror the constructor one for one. The two String providers are told apart only by
 * position, so swapping installationId and productVersionName would still compile but build a
 * misconfigured factory.
 */
class CreatePaymentRequestFactory_Factory(
  private val base64Encoder: Provider<Base64Encoder>,
  private val wireJsonSerializer: Provider<WireJsonSerializer>,
  private val locationProvider: Provider<LocationProvider>,
  private val merchantLocationProvider: Provider<MerchantLocationProvider>,
  private val deviceIdProvider: Provider<DeviceIdProvider>,
  private val installationId: Provider<String>,
  private val deviceNameSettings: Provider<DeviceNameSettings>,
  private val dateTimeFormat: Provider<DateTimeFormat>,
  private val productVersionName: Provider<String>,
  private val productVersionCode: Provider<Int>
) : Factory<CreatePaymentRequestFactory> {
  /**
   * No instance is cached: each get() asks every provider again and returns a new
   * CreatePaymentRequestFactory.
   */
  override fun get(): CreatePaymentRequestFactory = newInstance(
    base64Encoder.get(), wireJsonSerializer.get(), locationProvider.get(), merchantLocationProvider.get(),
    deviceIdProvider.get(), installationId.get(), deviceNameSettings.get(), dateTimeFormat.get(),
    productVersionName.get(), productVersionCode.get()
  )

  companion object {
    // @JvmStatic lets Java callers use create and newInstance as static methods on the class
    // rather than through Companion.
    @JvmStatic
    fun create(
      base64Encoder: Provider<Base64Encoder>,
      wireJsonSerializer: Provider<WireJsonSerializer>,
      locationProvider: Provider<LocationProvider>,
      merchantLocationProvider: Provider<MerchantLocationProvider>,
      deviceIdProvider: Provider<DeviceIdProvider>,
      installationId: Provider<String>,
      deviceNameSettings: Provider<DeviceNameSettings>,
      dateTimeFormat: Provider<DateTimeFormat>,
      productVersionName: Provider<String>,
      productVersionCode: Provider<Int>
    ): CreatePaymentRequestFactory_Factory = CreatePaymentRequestFactory_Factory(
      base64Encoder, wireJsonSerializer, locationProvider, merchantLocationProvider, deviceIdProvider,
      installationId, deviceNameSettings, dateTimeFormat, productVersionName, productVersionCode
    )

    // Takes already-resolved values, for callers that build the factory without providers.
    @JvmStatic
    fun newInstance(
      base64Encoder: Base64Encoder,
      wireJsonSerializer: WireJsonSerializer,
      locationProvider: LocationProvider,
      merchantLocationProvider: MerchantLocationProvider,
      deviceIdProvider: DeviceIdProvider,
      installationId: String,
      deviceNameSettings: DeviceNameSettings,
      dateTimeFormat: DateTimeFormat,
      productVersionName: String,
      productVersionCode: Int
    ): CreatePaymentRequestFactory = CreatePaymentRequestFactory(
      base64Encoder, wireJsonSerializer, locationProvider, merchantLocationProvider, deviceIdProvider,
      installationId, deviceNameSettings, dateTimeFormat, productVersionName, productVersionCode
    )
  }
}
