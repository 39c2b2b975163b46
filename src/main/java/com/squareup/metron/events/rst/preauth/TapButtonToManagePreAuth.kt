/*
 * Tap-type action event for the restaurants team, holding an order's client and server ids and an
 * entry point.
 */
package com.squareup.metron.events.rst.preauth

import com.squareup.metron.events.ActionEvent
import com.squareup.metron.events.MetronActionType
import com.squareup.owners.Team

/**
 * Either id may be null; the entry point may not.
 */
data class TapButtonToManagePreAuth(
  val orderClientId: String?,
  val orderServerId: String?,
  val preAuthEntryPoint: PreAuthEntryPoint,
) : ActionEvent.Action(MetronActionType.TapAction, Team.RESTAURANTS)
