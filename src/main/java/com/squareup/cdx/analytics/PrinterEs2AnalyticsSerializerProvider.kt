/*
 * Builds the polymorphic serializer for the narrower PrinterEs2Analytics sealed type, which covers
 * print attempt, print job, ping history and print service events. It is used where a value is
 * typed as PrinterEs2Analytics rather than PeripheralAnalytics. These four leaf classes also
 * appear in the PeripheralAnalytics provider.
 */
package com.squareup.cdx.analytics

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

/**
 * Provides the serializer for the sealed [PeripheralAnalytics.PrinterEs2Analytics] hierarchy.
 */
internal object PrinterEs2AnalyticsSerializerProvider :
    (() -> KSerializer<PeripheralAnalytics.PrinterEs2Analytics>) {
  /**
   * The subclass and serializer arrays must stay the same length and line up index for index. A
   * leaf left out here can't be encoded through this serializer.
   */
  override operator fun invoke(): KSerializer<PeripheralAnalytics.PrinterEs2Analytics> =
      SealedClassSerializer(
        serialName =
          "com.squareup.cdx.analytics.PeripheralAnalytics.PrinterEs2Analytics",
        baseClass =
          PeripheralAnalytics.PrinterEs2Analytics::class,
        subclasses = arrayOf(
          PeripheralAnalytics.PrinterEs2Analytics.PrintAttemptEs2Analytics::class,
          PeripheralAnalytics.PrinterEs2Analytics.PrintJobEs2Analytics::class,
          PeripheralAnalytics.PrinterEs2Analytics.PrintPingHistoryEs2Analytics::class,
          PeripheralAnalytics.PrinterEs2Analytics.PrintServiceEs2Analytics::class
        ),
        subclassSerializers = arrayOf(
          PeripheralAnalytics.PrinterEs2Analytics.PrintAttemptEs2Analytics.serializer(),
          PeripheralAnalytics.PrinterEs2Analytics.PrintJobEs2Analytics.serializer(),
          PeripheralAnalytics.PrinterEs2Analytics.PrintPingHistoryEs2Analytics.serializer(),
          PeripheralAnalytics.PrinterEs2Analytics.PrintServiceEs2Analytics.serializer()
        )
      )
}
