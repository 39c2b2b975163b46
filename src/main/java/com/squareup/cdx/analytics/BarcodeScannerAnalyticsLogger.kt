/*
 * Declares the callbacks for barcode scanner events: connection changes, unsupported or unexpected
 * modifiers, and successful scans, including scans from a scanner scale. Each callback takes the
 * same BarcodeScannerAnalytics payload type.
 */
package com.squareup.cdx.analytics

import com.squareup.cdx.analytics.PeripheralAnalytics.BarcodeScannerAnalytics

interface BarcodeScannerAnalyticsLogger {

  fun logBarcodeScannerConnected(barcodeScannerAnalytics: BarcodeScannerAnalytics)

  fun logBarcodeScannerDisconnected(barcodeScannerAnalytics: BarcodeScannerAnalytics)

  fun logBarcodeScannerUnsupportedModifier(barcodeScannerAnalytics: BarcodeScannerAnalytics)

  fun logBarcodeScannerUnexpectedModifier(barcodeScannerAnalytics: BarcodeScannerAnalytics)

  fun logBarcodeScannerSuccessfulScan(barcodeScannerAnalytics: BarcodeScannerAnalytics)

  fun logScannerScaleSuccessfulScan(barcodeScannerAnalytics: BarcodeScannerAnalytics)
}
