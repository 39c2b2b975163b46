/*
 * Declares a tap action event for the restaurants team that carries nullable client and server
 * order ids and a pre auth entry point.
 */
package com.squareup.metron.events.rst.preauth

import com.squareup.metron.events.ActionEvent
import com.squareup.metron.events.MetronActionType
import com.squareup.owners.Team

data class DismissConfirmPreAuth(
  val orderClientId: String?,
  val orderServerId: String?,
  val preAuthEntryPoint: PreAuthEntryPoint,
) : ActionEvent.Action(
  MetronActionType.TapAction,
  ownerTeam = Team.RESTAURANTS,
)
