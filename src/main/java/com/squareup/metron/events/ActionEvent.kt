/*
 * Sealed family of action events: team-owned actions, errors with attributes, and timing events,
 * each exposing a name derived from its class.
 */
package com.squareup.metron.events

import com.squareup.owners.Team
import com.squareup.util.Objects

sealed class ActionEvent : Message {
  open val name: String = Objects.getHumanClassName(javaClass)

  abstract class Action(
    val actionType: MetronActionType,
    val team: Team
  ) : ActionEvent()

  data class Error(
    val throwable: Throwable,
    val message: String,
    val attributes: Map<String, Any> = mapOf()
  ) : ActionEvent()

  /**
   * Overrides name with the caller's string instead of the class-derived default.
   */
  data class TimingEvent(override val name: String) : ActionEvent()
}
