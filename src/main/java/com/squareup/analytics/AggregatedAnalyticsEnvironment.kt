/*
 * Fans each AnalyticsEnvironment call out to two targets, the Analytics instance and the
 * CdpAnalyticsFactory, so one caller updates both. Arguments are passed to each target unchanged.
 */
package com.squareup.analytics

import android.location.Location

import com.squareup.analytics.common.AnalyticsEnvironment
import com.squareup.cdphelper.CdpAnalyticsFactory

import javax.inject.Inject

class AggregatedAnalyticsEnvironment @Inject constructor(
  private val esAnalytics: Analytics,
  private val cdp: CdpAnalyticsFactory
) : AnalyticsEnvironment {
  /**
   * This is the only method that notifies cdp before esAnalytics; every other method calls
   * esAnalytics first.
   */
  override fun onActivityStart() {
    cdp.onActivityStart()
    esAnalytics.onActivityStart()
  }

  /**
   * Both targets get the same three values, and a null accountCountry is forwarded as is.
   */
  override fun setUser(
    token: String,
    merchantToken: String,
    accountCountry: String?
  ) {
    esAnalytics.setUser(token, merchantToken, accountCountry)
    cdp.setUser(token, merchantToken, accountCountry)
  }

  override fun setAnonymizedUserToken(anonymizedUserToken: String) {
    esAnalytics.setAnonymizedUserToken(anonymizedUserToken)
    cdp.setAnonymizedUserToken(anonymizedUserToken)
  }

  override fun clearUser() {
    esAnalytics.clearUser()
    cdp.clearUser()
  }

  /**
   * A null location goes to both targets as well.
   */
  override fun setLocation(location: Location?) {
    esAnalytics.setLocation(location)
    cdp.setLocation(location)
  }

  /**
   * A null id is forwarded to both targets unchanged.
   */
  override fun setAdvertisingId(id: String?) {
    esAnalytics.setAdvertisingId(id)
    cdp.setAdvertisingId(id)
  }
}
