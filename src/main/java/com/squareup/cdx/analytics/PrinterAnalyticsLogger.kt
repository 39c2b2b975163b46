package com.squareup.cdx.analytics

/**
 * Printer connection and print job events. Enqueueing takes the job together with its target
 * printer station. Later outcome calls take only the PrintJobAnalytics.
 */
interface PrinterAnalyticsLogger {
  /**
   * Printer disconnects and its ping history is logged.
   *
   * @param printerAnalytics analytics for the printer.
   * @param pingHistory the printer's ping history.
   */
  fun logPrinterDisconnectPingHistory(
    printerAnalytics: PeripheralAnalytics.PrinterAnalytics,
    pingHistory: String
  )

  /**
   * The printing service connects to a target printer.
   *
   * @param printerAnalytics analytics for the connected printer.
   * @param associatedPrinterStationsAnalytics analytics for the associated printer stations.
   */
  fun logPrintingServiceConnected(
    printerAnalytics: PeripheralAnalytics.PrinterAnalytics,
    associatedPrinterStationsAnalytics: List<PeripheralAnalytics.PrinterStationAnalytics>
  )

  /**
   * The printing service's connection with a target printer is dropped.
   *
   * @param printerAnalytics analytics for the disconnected printer.
   * @param associatedPrinterStationsAnalytics analytics for the associated printer stations.
   */
  fun logPrintingServiceDisconnected(
    printerAnalytics: PeripheralAnalytics.PrinterAnalytics,
    associatedPrinterStationsAnalytics: List<PeripheralAnalytics.PrinterStationAnalytics>
  )

  /**
   * A print job is enqueued.
   *
   * @param printJobAnalytics analytics for the print job.
   * @param station analytics for the printer station.
   */
  fun logPrintJobEnqueued(
    printJobAnalytics: PeripheralAnalytics.PrintJobAnalytics,
    station: PeripheralAnalytics.PrinterStationAnalytics
  )

  /**
   * A print job finished printing successfully.
   *
   * @param printJobAnalytics analytics for the print job.
   */
  fun logPrintSuccess(printJobAnalytics: PeripheralAnalytics.PrintJobAnalytics)
  /**
   * Calls for a job that failed or could not reach a hardware printer. Each takes only the job
   * analytics.
   */
  fun logPrintFailed(printJobAnalytics: PeripheralAnalytics.PrintJobAnalytics)
  fun logTargetHasNoHardwarePrinter(printJobAnalytics: PeripheralAnalytics.PrintJobAnalytics)
  fun logTargetDoesNotExist(printJobAnalytics: PeripheralAnalytics.PrintJobAnalytics)
  fun logTargetHardwarePrinterUnavailable(printJobAnalytics: PeripheralAnalytics.PrintJobAnalytics)
  fun logPrinterDiscovered(printerDiscoveryAnalytics: PeripheralAnalytics.PrinterDiscoveryAnalytics)
  fun logPrinterScout(scoutAnalytics: PeripheralAnalytics.PrinterScoutAnalytics)
  /**
   * The cash drawer opening is reported with PrintAttemptAnalytics rather than a cash drawer
   * analytics type.
   */
  fun logPrinterDrivenCashDrawerOpened(printAttemptAnalytics: PeripheralAnalytics.PrintAttemptAnalytics)
  /**
   * Takes two plain counts rather than an analytics object: printedFromClick and
   * previouslyPrinted.
   */
  fun logSplitTicketPrintAll(printedFromClick: Int, previouslyPrinted: Int)
}
