/*
 * Builds the polymorphic serializer for the sealed PeripheralAnalytics hierarchy, covering
 * printer, print job, printer station, cash drawer, barcode scanner, scale and record-interaction
 * analytics. Like the other providers, it is a no-argument function object, and each call returns
 * a fresh SealedClassSerializer. The leaf classes of PrinterEs2Analytics and
 * PrinterStationEs2Analytics are listed here directly, next to their own narrower providers, so
 * one value can be serialized either as a PeripheralAnalytics or as its intermediate sealed type.
 */
package com.squareup.cdx.analytics

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

/**
 * Provides the serializer for the sealed [PeripheralAnalytics] hierarchy.
 */
internal object PeripheralAnalyticsSerializerProvider :
    (() -> KSerializer<PeripheralAnalytics>) {
  /**
   * On encoding, the value's runtime class is looked up in subclasses, and the serializer at the
   * same index writes it. For example, a PrintJobEs2Analytics sits at position 13 in both arrays.
   * On decoding, the type name read from the input picks the subclass serializer whose descriptor
   * carries that name. A new leaf of PrinterEs2Analytics or PrinterStationEs2Analytics has to be
   * added here as well as in its own provider, or it can't be serialized as a PeripheralAnalytics.
   * Both arrays must keep the same length and order.
   */
  override operator fun invoke(): KSerializer<PeripheralAnalytics> =
      SealedClassSerializer(
        serialName = "com.squareup.cdx.analytics.PeripheralAnalytics",
        baseClass =
          PeripheralAnalytics::class,
        subclasses = arrayOf(
          PeripheralAnalytics.BarcodeScannerAnalytics::class,
          PeripheralAnalytics.BarcodeScannerEs2Analytics::class,
          PeripheralAnalytics.CashDrawerAnalytics::class,
          PeripheralAnalytics.CashDrawerEs2Analytics::class,
          PeripheralAnalytics.ChangePrintWidthAnalytics::class,
          PeripheralAnalytics.PrintAttemptAnalytics::class,
          PeripheralAnalytics.PrintJobAnalytics::class,
          PeripheralAnalytics.PrintTimingDataAnalytics::class,
          PeripheralAnalytics.PrinterAlertAnalytics::class,
          PeripheralAnalytics.PrinterAnalytics::class,
          PeripheralAnalytics.PrinterDiscoveryAnalytics::class,
          PeripheralAnalytics.PrinterEs2Analytics.PrintAttemptEs2Analytics::class,
          PeripheralAnalytics.PrinterEs2Analytics.PrintJobEs2Analytics::class,
          PeripheralAnalytics.PrinterEs2Analytics.PrintPingHistoryEs2Analytics::class,
          PeripheralAnalytics.PrinterEs2Analytics.PrintServiceEs2Analytics::class,
          PeripheralAnalytics.PrinterScoutAnalytics::class,
          PeripheralAnalytics.PrinterSplitTicketPrintAllEs2Analytics::class,
          PeripheralAnalytics.PrinterStationAnalytics::class,
          PeripheralAnalytics.PrinterStationConfigurationAnalytics::class,
          PeripheralAnalytics.PrinterStationEs2Analytics.PrinterStationActionEs2Analytics::class,
          PeripheralAnalytics.PrinterStationEs2Analytics.PrinterStationOnOffFieldEs2Analytics::class,
          PeripheralAnalytics.PrinterTroubleshootingAnalytics::class,
          PeripheralAnalytics.RecordInteractionAnalytics::class,
          PeripheralAnalytics.ScaleAnalytics::class,
          PeripheralAnalytics.ScaleEs2Analytics::class,
          PeripheralAnalytics.ScannerScaleEs2Analytics::class
        ),
        subclassSerializers = arrayOf(
          PeripheralAnalytics.BarcodeScannerAnalytics.serializer(),
          PeripheralAnalytics.BarcodeScannerEs2Analytics.serializer(),
          PeripheralAnalytics.CashDrawerAnalytics.serializer(),
          PeripheralAnalytics.CashDrawerEs2Analytics.serializer(),
          PeripheralAnalytics.ChangePrintWidthAnalytics.serializer(),
          PeripheralAnalytics.PrintAttemptAnalytics.serializer(),
          PeripheralAnalytics.PrintJobAnalytics.serializer(),
          PeripheralAnalytics.PrintTimingDataAnalytics.serializer(),
          PeripheralAnalytics.PrinterAlertAnalytics.serializer(),
          PeripheralAnalytics.PrinterAnalytics.serializer(),
          PeripheralAnalytics.PrinterDiscoveryAnalytics.serializer(),
          PeripheralAnalytics.PrinterEs2Analytics.PrintAttemptEs2Analytics.serializer(),
          PeripheralAnalytics.PrinterEs2Analytics.PrintJobEs2Analytics.serializer(),
          PeripheralAnalytics.PrinterEs2Analytics.PrintPingHistoryEs2Analytics.serializer(),
          PeripheralAnalytics.PrinterEs2Analytics.PrintServiceEs2Analytics.serializer(),
          PeripheralAnalytics.PrinterScoutAnalytics.serializer(),
          PeripheralAnalytics.PrinterSplitTicketPrintAllEs2Analytics.serializer(),
          PeripheralAnalytics.PrinterStationAnalytics.serializer(),
          PeripheralAnalytics.PrinterStationConfigurationAnalytics.serializer(),
          PeripheralAnalytics.PrinterStationEs2Analytics.PrinterStationActionEs2Analytics.serializer(),
          PeripheralAnalytics.PrinterStationEs2Analytics.PrinterStationOnOffFieldEs2Analytics.serializer(),
          PeripheralAnalytics.PrinterTroubleshootingAnalytics.serializer(),
          PeripheralAnalytics.RecordInteractionAnalytics.serializer(),
          PeripheralAnalytics.ScaleAnalytics.serializer(),
          PeripheralAnalytics.ScaleEs2Analytics.serializer(),
          PeripheralAnalytics.ScannerScaleEs2Analytics.serializer()
        )
      )
}
