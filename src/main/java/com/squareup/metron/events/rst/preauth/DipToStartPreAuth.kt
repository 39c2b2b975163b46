/*
 * Declares a custom action event that carries the order's client and server ids and a pre auth
 * entry point.
 */
package com.squareup.metron.events.rst.preauth

import com.squareup.metron.events.ActionEvent
import com.squareup.metron.events.MetronActionType
import com.squareup.owners.Team

/**
 * Uses the custom action type rather than the tap type used by the dismiss events.
 */
data class DipToStartPreAuth(
  val orderClientId: String?,
  val orderServerId: String?,
  val preAuthEntryPoint: PreAuthEntryPoint,
) : ActionEvent.Action(
  MetronActionType.CustomAction,
  ownerTeam = Team.RESTAURANTS,
)
