package com.squareup.metron.events.rst.preauth

import com.squareup.metron.events.ActionEvent
import com.squareup.metron.events.MetronActionType
import com.squareup.owners.Team

/**
 * This events indicates the merchant read a card that has a pre auth against
 * it for this order
 */
data class DipToManagePreAuth(
  val orderClientId: String?,
  val orderServerId: String?,
  val preAuthEntryPoint: PreAuthEntryPoint,
) : ActionEvent.Action(
  MetronActionType.CustomAction,
  ownerTeam = Team.RESTAURANTS,
)
