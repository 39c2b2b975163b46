/*
 * Tap-type action event for the restaurants team, carrying only an order's client and server ids.
 */
package com.squareup.metron.events.rst.preauth

import com.squareup.metron.events.ActionEvent
import com.squareup.metron.events.MetronActionType
import com.squareup.owners.Team

/**
 * Either id may be null.
 */
data class ReplacePreAuth(
  val orderClientId: String?,
  val orderServerId: String?,
) : ActionEvent.Action(MetronActionType.TapAction, Team.RESTAURANTS)
