/*
 * Records which cart gatekeeper choice was made, as a tap action event owned by the restaurants
 * team.
 */
package com.squareup.metron.events.cart

import com.squareup.metron.events.ActionEvent
import com.squareup.metron.events.MetronActionType
import com.squareup.owners.Team

data class CartGatekeeperActionEvent(
  val cartGatekeeperAction: CartGatekeeperAction
) : ActionEvent.Action(
  MetronActionType.TapAction,
  Team.RESTAURANTS
)
