/*
 * Builds a kotlinx.serialization polymorphic serializer for the sealed ConnectionAnalytics
 * hierarchy by pairing each listed subclass with its generated serializer. The object is itself a
 * no-argument function, so it can be handed to anything that expects a serializer factory. Each
 * invoke call constructs a new SealedClassSerializer.
 */
package com.squareup.cdx.analytics

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

/**
 * Provides the serializer for the sealed [ConnectionAnalytics] hierarchy.
 */
internal object ConnectionAnalyticsSerializerProvider :
    (() -> KSerializer<ConnectionAnalytics>) {
  /**
   * The two arrays are matched by position, so a new subtype needs its class and its serializer at
   * the same index in both, and SealedClassSerializer rejects arrays of unequal length. Encoding a
   * subclass that is left out of the list fails at runtime rather than at compile time.
   */
  override operator fun invoke(): KSerializer<ConnectionAnalytics> =
      SealedClassSerializer(
        serialName = "com.squareup.cdx.analytics.ConnectionAnalytics",
        baseClass =
          ConnectionAnalytics::class,
        subclasses = arrayOf(
          ConnectionAnalytics.BondAnalytics::class,
          ConnectionAnalytics.ConnectionStrengthAnalytics::class,
          ConnectionAnalytics.DevicedDetectedAnalytics::class,
          ConnectionAnalytics.ScanAnalytics::class,
          ConnectionAnalytics.ScanFailedAnalytics::class,
          ConnectionAnalytics.ScanFailedEs2Analytics::class,
          ConnectionAnalytics.UsbAnalytics::class,
          ConnectionAnalytics.WirelessNetworkAnalytics::class,
          ConnectionAnalytics.WirelessNetworkEs2Analytics::class
        ),
        subclassSerializers = arrayOf(
          ConnectionAnalytics.BondAnalytics.serializer(),
          ConnectionAnalytics.ConnectionStrengthAnalytics.serializer(),
          ConnectionAnalytics.DevicedDetectedAnalytics.serializer(),
          ConnectionAnalytics.ScanAnalytics.serializer(),
          ConnectionAnalytics.ScanFailedAnalytics.serializer(),
          ConnectionAnalytics.ScanFailedEs2Analytics.serializer(),
          ConnectionAnalytics.UsbAnalytics.serializer(),
          ConnectionAnalytics.WirelessNetworkAnalytics.serializer(),
          ConnectionAnalytics.WirelessNetworkEs2Analytics.serializer()
        )
      )
}
