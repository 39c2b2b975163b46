/*
 * Custom-type action event for the restaurants team, carrying an order's ids and a required entry
 * point.
 */
package com.squareup.metron.events.rst.preauth

import com.squareup.metron.events.ActionEvent
import com.squareup.metron.events.MetronActionType
import com.squareup.owners.Team

/**
 * Either id may be null; the entry point may not.
 */
data class SwipeToManagePreAuth(
  val orderClientId: String?,
  val orderServerId: String?,
  val preAuthEntryPoint: PreAuthEntryPoint,
) : ActionEvent.Action(MetronActionType.CustomAction, Team.RESTAURANTS)
