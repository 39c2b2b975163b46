/*
 * Declares a tap action event for the restaurants team that carries nullable client and server
 * order ids.
 */
package com.squareup.metron.events.rst.preauth

import com.squareup.metron.events.ActionEvent
import com.squareup.metron.events.MetronActionType
import com.squareup.owners.Team

/**
 * Unlike the other shown pre auth events, this one records no entry point.
 */
data class DismissManagePreAuth(
  val orderClientId: String?,
  val orderServerId: String?,
) : ActionEvent.Action(
  MetronActionType.TapAction,
  ownerTeam = Team.RESTAURANTS,
)
