package com.squareup.cdx.analytics

/** Logs the card readers' connection events (scans, bonds, USB, networks). */
interface ConnectionAnalyticsLogger
