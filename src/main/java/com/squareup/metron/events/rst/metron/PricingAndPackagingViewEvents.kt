/*
 * Defines the view events logged when a device limit modal is shown, with one singleton for each
 * modal state: grace period or locked.
 */
package com.squareup.metron.events.rst.metron

import com.squareup.metron.events.MetricEvent
import com.squareup.owners.Team

/**
 * Unlike the click events, a view event has no action item and is marked as a top-level page. Only
 * the description varies between subclasses.
 */
sealed class PricingAndPackagingViewEvents(
  eventDescription: String,
) : MetricEvent.ViewFeature(
  ownerTeam = Team.RESTAURANTS,
  eventDescription = eventDescription,
  feature = "RST Pricing & Packaging",
  pageType = "modal",
  obfuscationFingerprint = "573f3ffe-69a6-4c9c-b6d8-ce400e073a86",
  isTopLevelPage = true,
) {

  data object ShowingGracePeriodDeviceLimitModal : PricingAndPackagingViewEvents(
    eventDescription = "Showing grace period device limit modal",
  )

  data object ShowingLockedDeviceLimitModal : PricingAndPackagingViewEvents(
    eventDescription = "Showing locked device limit modal",
  )
}
