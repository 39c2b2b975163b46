package com.squareup.analytics.common

import android.location.Location

/**
 * What every analytics backend is told about the environment its events come from: the user
 * logged in, the device's location and advertising id, and when an activity starts.
 */
interface AnalyticsEnvironment {
  fun onActivityStart()

  fun setUser(
    token: String,
    merchantToken: String,
    accountCountry: String?
  )

  fun setAnonymizedUserToken(anonymizedUserToken: String)

  fun clearUser()

  fun setLocation(location: Location?)

  fun setAdvertisingId(id: String?)
}
