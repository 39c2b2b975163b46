/*
 * Logs a click event when a guest is removed from a cart transaction.
 */
package com.squareup.metron.events.rst.metron

import com.squareup.metron.events.MetricEvent
import com.squareup.owners.Team

/**
 * The reservation id goes into the tag map as is, so the tag value is null when no id is given.
 */
data class RemoveGuestEvent(val reservationId: String?) :
  MetricEvent.ClickFeature(
    ownerTeam = Team.RESTAURANTS,
    feature = "RST Guest in Cart",
    obfuscationFingerprint = "95314b3e-cc28-4608-8907-4726015265b7",
    actionItem = "guest_removed",
    pageType = "guest_tab",
    eventDescription = "Guest removed from  cart transaction",
    tag = mapOf("associated_reservation_id" to reservationId),
  )
