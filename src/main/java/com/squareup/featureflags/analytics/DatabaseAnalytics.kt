package com.squareup.featureflags.analytics

/** Reports how big the flags database has grown. */
interface DatabaseAnalytics {
  suspend fun reportDatabaseAnalytics()
}
