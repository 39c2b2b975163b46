/*
 * Builds the polymorphic serializer for the PrinterStationEs2Analytics sealed type and its two
 * leaves, the station action and on/off field events. The same two classes are also registered in
 * the PeripheralAnalytics provider.
 */
package com.squareup.cdx.analytics

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

/**
 * Provides the serializer for the sealed [PeripheralAnalytics.PrinterStationEs2Analytics] hierarchy.
 */
internal object PrinterStationEs2AnalyticsSerializerProvider :
    (() -> KSerializer<PeripheralAnalytics.PrinterStationEs2Analytics>) {
  /**
   * Each class must sit at the same index as its serializer. Adding a leaf means extending both
   * arrays here and in the PeripheralAnalytics provider.
   */
  override operator fun invoke():
      KSerializer<PeripheralAnalytics.PrinterStationEs2Analytics> = SealedClassSerializer(
        serialName =
          "com.squareup.cdx.analytics.PeripheralAnalytics.PrinterStationEs2Analytics",
        baseClass =
          PeripheralAnalytics.PrinterStationEs2Analytics::class,
        subclasses = arrayOf(
          PeripheralAnalytics.PrinterStationEs2Analytics.PrinterStationActionEs2Analytics::class,
          PeripheralAnalytics.PrinterStationEs2Analytics.PrinterStationOnOffFieldEs2Analytics::class
        ),
        subclassSerializers = arrayOf(
          PeripheralAnalytics.PrinterStationEs2Analytics.PrinterStationActionEs2Analytics.serializer(),
          PeripheralAnalytics.PrinterStationEs2Analytics.PrinterStationOnOffFieldEs2Analytics.serializer()
        )
      )
}
