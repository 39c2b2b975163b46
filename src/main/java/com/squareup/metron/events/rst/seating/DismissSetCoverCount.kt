package com.squareup.metron.events.rst.seating

import com.squareup.metron.events.ActionEvent
import com.squareup.metron.events.MetronActionType
import com.squareup.owners.Team

/**
 * Action emitted when setting the cover count is dismissed.
 */
public data class DismissSetCoverCount(
  val coverCountEntryPoint: CoverCountEntryPoint,
  val orderId: String?
) : ActionEvent.Action(MetronActionType.TapAction, Team.RESTAURANTS)
