package com.squareup.cdx.analytics

/** Logs the e-money (TMN) payments' events. */
interface EmoneyAnalyticsLogger
