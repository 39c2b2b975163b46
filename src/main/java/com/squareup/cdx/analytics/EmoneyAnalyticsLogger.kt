package com.squareup.cdx.analytics

/** Reports the e-money (TMN) transactions to analytics. */
interface EmoneyAnalyticsLogger
