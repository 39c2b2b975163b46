package com.squareup.metron.events.rst.seating

import com.squareup.metron.events.ActionEvent
import com.squareup.metron.events.MetronActionType
import com.squareup.owners.Team

/**
 * Action emitted when tapping the "Add Seat" button.
 */
public data class AddSeat(
  val itemName: String
) : ActionEvent.Action(MetronActionType.TapAction, Team.RESTAURANTS)
