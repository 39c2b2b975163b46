/*
 * Records a tap that updates auto gratuity, with whether it is enabled for the order and the
 * source of the update, as a restaurants tap action.
 */
package com.squareup.metron.events.rst.autogratuity

import com.squareup.metron.events.ActionEvent
import com.squareup.metron.events.MetronActionType
import com.squareup.owners.Team

data class UpdateAutoGratuityActionEvent(
  val autoGratuityEnabledForTheOrder: Boolean,
  val autoGratuityUpdateSource: AutoGratuityUpdateSource
) : ActionEvent.Action(
  MetronActionType.TapAction,
  Team.RESTAURANTS
)
