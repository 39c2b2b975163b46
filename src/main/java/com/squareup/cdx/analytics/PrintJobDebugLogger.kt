package com.squareup.cdx.analytics

/**
 * Debug logging for print jobs, alongside [PrinterAnalyticsLogger].
 */
interface PrintJobDebugLogger {
  /**
   * Logs a print job together with its printer station and job types.
   *
   * @param printJobAnalytics analytics for the print job.
   */
  fun log(
    printJobAnalytics: PeripheralAnalytics.PrintJobAnalytics,
    printStationAnalytics: PeripheralAnalytics.PrinterStationAnalytics,
    jobTypes: Map<String, Any?>
  )
}
