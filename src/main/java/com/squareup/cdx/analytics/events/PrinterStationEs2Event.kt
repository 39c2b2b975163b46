/*
 * Defines a printer-catalog event-stream event whose three strings hold the event value, raw data
 * and event name, plus companion factories that fill them. The settings factories build the event
 * value by formatting the PRINTER_STATION_SETTINGS pattern with the toggle option. For raw data,
 * they turn the station configuration into a readable summary, wrap it in a
 * PrinterStationEs2Analytics subtype and JSON-encode it through the base PeripheralAnalytics
 * serializer. The error factory passes caller-supplied params through unchanged.
 */
package com.squareup.cdx.analytics.events

import com.squareup.cdx.analytics.PeripheralAnalytics
import com.squareup.eventstream.v2.AppEvent
import kotlinx.serialization.json.Json

class PrinterStationEs2Event(
  val printer_events_eventvalue: String,
  val printer_events_data_rawdata: String,
  val printer_events_eventname: String
) : AppEvent(
  event_catalog = PeripheralEventValue.PRINTER_CATALOG
              .value
) {
  companion object {
    /**
     * Used only by the error log factory; it has no space, unlike the "[Printer Profiles]" tag in
     * the profile event factories.
     */
    private const val PRINTER_PROFILE_TAG = "[PrinterProfiles]"

    fun forPrinterProfileErrorLog(description: String, params: String) =
      PrinterStationEs2Event(
        "$PRINTER_PROFILE_TAG $description",
        params,
        PeripheralEventValue.ERROR.value
      )

    /**
     * The checked state goes into the raw data through the Boolean overload of toEs2RawData, which
     * picks the on/off variant.
     */
    fun forPrinterSettingFieldToggle(
      printerStationConfigurationAnalytics: PeripheralAnalytics.PrinterStationConfigurationAnalytics,
      toggleOption: String,
      isChecked: Boolean
    ) =
      PrinterStationEs2Event(
        String.format(PeripheralEventValue.PRINTER_STATION_SETTINGS.value, toggleOption),
        printerStationConfigurationAnalytics.toEs2RawData(isChecked),
        PeripheralEventValue.ACTION.value
      )

    /**
     * Calls the overload with no argument, so the raw data carries only the configuration summary,
     * with no on/off option.
     */
    fun forPrinterSettingEnablePrintReceipts(
      printerStationConfigurationAnalytics: PeripheralAnalytics.PrinterStationConfigurationAnalytics,
      toggleOption: String
    ) =
      PrinterStationEs2Event(
        String.format(PeripheralEventValue.PRINTER_STATION_SETTINGS.value, toggleOption),
        printerStationConfigurationAnalytics.toEs2RawData(),
        PeripheralEventValue.ACTION.value
      )

    /**
     * Converts [PrinterStationConfigurationAnalytics] to ES2 printer_events_data_rawdata.
     */
    private fun PeripheralAnalytics.PrinterStationConfigurationAnalytics.toEs2RawData(checked: Boolean): String {
      // The Boolean overload wraps the summary in the on/off variant and records the toggle state
      // as option.
      val rawData = PeripheralAnalytics.PrinterStationEs2Analytics.PrinterStationOnOffFieldEs2Analytics(
        formattedPrinterStationConfigurationAnalytics = this.formattedStationConfigAnalytics(),
        option = checked
      )
      return Json.encodeToString(PeripheralAnalytics.serializer(), rawData)
    }

    private fun PeripheralAnalytics.PrinterStationConfigurationAnalytics.toEs2RawData(): String {
      val rawData = PeripheralAnalytics.PrinterStationEs2Analytics.PrinterStationActionEs2Analytics(
        formattedPrinterStationConfigurationAnalytics = this.formattedStationConfigAnalytics()
      )
      return Json.encodeToString(PeripheralAnalytics.serializer(), rawData)
    }

    /**
     * A key missing from jobTypes gives null through ?., and the string template prints it as
     * "null". For example, name "Bar" with only Receipt true gives "Name: Bar, Print Job
     * Types:{Receipts: YES, In-Person Order Tickets: null, ...}".
     */
    private fun PeripheralAnalytics.PrinterStationConfigurationAnalytics.formattedStationConfigAnalytics(): String {
      return "Name: $name, Print Job Types:{" +
        "Receipts: ${this.jobTypes["Receipt"]?.toYesNo()}, " +
        "In-Person Order Tickets: ${this.jobTypes["InPersonOrderTicket"]?.toYesNo()}, " +
        "Online Order Tickets: ${this.jobTypes["OnlineOrderTicket"]?.toYesNo()}, " +
        "Stubs: ${this.jobTypes["OrderTicketStub"]?.toYesNo()}, " +
        "Void Tickets: ${this.jobTypes["VoidTicket"]?.toYesNo()}" +
        "}"
    }

    private fun Boolean.toYesNo() = if (this) "YES" else "NO"
  }
}
