/*
 * Defines the click events logged from the device limit modal. Each event is a fixed singleton
 * whose action item string names the button that was tapped.
 */
package com.squareup.metron.events.rst.metron

import com.squareup.metron.events.MetricEvent
import com.squareup.owners.Team

/**
 * Sealed, so subclasses are limited to this package and module. Every subclass shares the owner
 * team, feature name and modal page type, and supplies only its description and action item.
 */
sealed class PricingAndPackagingClickEvents(
  eventDescription: String,
  actionItem: String,
) : MetricEvent.ClickFeature(
  ownerTeam = Team.RESTAURANTS,
  eventDescription = eventDescription,
  feature = "RST Pricing & Packaging",
  actionItem = actionItem,
  pageType = "modal",
  obfuscationFingerprint = "573f3ffe-69a6-4c9c-b6d8-ce400e073a86",
) {

  data object DeviceLimitLogoutButtonTapped : PricingAndPackagingClickEvents(
    eventDescription = "Device limit logout button button tapped",
    actionItem = "tap_logout_button",
  )

  /**
   * Logout and sign out are logged under distinct action items, so the two buttons are counted
   * separately.
   */
  data object DeviceLimitSignOutButtonTapped : PricingAndPackagingClickEvents(
    eventDescription = "Device limit sign out button button tapped",
    actionItem = "tap_signout_button",
  )

  data object DeviceLimitModalDismissButtonTapped : PricingAndPackagingClickEvents(
    eventDescription = "Device limit modal dismiss button tapped",
    actionItem = "dismiss_device_limit_modal",
  )
}
