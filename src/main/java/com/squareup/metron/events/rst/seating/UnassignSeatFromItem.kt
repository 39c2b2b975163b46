package com.squareup.metron.events.rst.seating

import com.squareup.metron.events.ActionEvent
import com.squareup.metron.events.MetronActionType
import com.squareup.owners.Team

/**
 * Action emitted when seat is unassigned from an item.
 */
public data class UnassignSeatFromItem(
  val itemName: String,
  val seatId: String?,
  val seatName: String?
) : ActionEvent.Action(MetronActionType.TapAction, Team.RESTAURANTS)
