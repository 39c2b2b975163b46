/*
 * Tap-type action event for the restaurants team, carrying an order's two ids and a retry flag.
 */
package com.squareup.metron.events.rst.preauth

import com.squareup.metron.events.ActionEvent
import com.squareup.metron.events.MetronActionType
import com.squareup.owners.Team

/**
 * Either id may be null; the generated equality also compares the flag.
 */
data class RemovePreAuth(
  val orderClientId: String?,
  val orderServerId: String?,
  val isRetryingToRemovePreAuth: Boolean,
) : ActionEvent.Action(MetronActionType.TapAction, Team.RESTAURANTS)
