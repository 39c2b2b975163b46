/*
 * Custom-type action event for the restaurants team, holding an order's two ids plus a non-null
 * entry point.
 */
package com.squareup.metron.events.rst.preauth

import com.squareup.metron.events.ActionEvent
import com.squareup.metron.events.MetronActionType
import com.squareup.owners.Team

/**
 * Both ids are optional.
 */
data class SwipeToStartPreAuth(
  val orderClientId: String?,
  val orderServerId: String?,
  val preAuthEntryPoint: PreAuthEntryPoint,
) : ActionEvent.Action(MetronActionType.CustomAction, Team.RESTAURANTS)
