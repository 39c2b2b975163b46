package com.squareup.metron.events.rst.preauth

import com.squareup.metron.events.ActionEvent
import com.squareup.metron.events.MetronActionType
import com.squareup.owners.Team

/**
 * This event indicates the merchant has confirmed a pre auth for an order.
 */
data class ConfirmPreAuth(
  val orderClientId: String?,
  val orderServerId: String?,
  val preAuthEntryPoint: PreAuthEntryPoint,
) : ActionEvent.Action(
  MetronActionType.TapAction,
  ownerTeam = Team.RESTAURANTS,
)
