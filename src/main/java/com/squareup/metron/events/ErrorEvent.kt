/*
 * Sealed error events whose abstract Error base holds an optional throwable, attributes and the
 * owning team's name; subclasses either supply their own message or fix the owning team.
 */
package com.squareup.metron.events

import com.squareup.owners.Team
import com.squareup.util.Objects

sealed interface ErrorEvent : Message {
  /**
   * The name of the team that owns this error event.
   */
  val owner: String

  abstract class Error(
    @Transient // Don't serialize as a field.
    val throwable: Throwable? = null,
    val attributes: Map<String, Any> = mapOf(),
    ownerTeam: Team
  ) : ErrorEvent {
    /**
     * Defaults to Objects.getHumanClassName of the runtime subclass unless overridden, as
     * GeneralError does.
     */
    @Transient // Don't serialize as a field.
    open val message: String = Objects.getHumanClassName(javaClass)
    /**
     * Keeps only teamName, so the Team value itself is not retained.
     */
    override val owner: String = ownerTeam.teamName
  }

  class GeneralError(
    override val message: String,
    throwable: Throwable? = null,
    attributes: Map<String, Any> = mapOf(),
    ownerTeam: Team
  ) : Error(throwable, attributes, ownerTeam)

  class CannotPreAuthError(
    val orderServerId: String?,
    val orderVersion: Int?,
    val preAuthPaymentId: String?,
    val tendersCount: Int,
    val authorizedTendersCount: Int
  ) : Error(ownerTeam = Team.RESTAURANTS)

  class SlowRenderError(
    val duration: Int,
    val sessionId: String,
    val renderState: Map<String, Any>,
    val renderProps: Map<String, Any>
  ) : Error(ownerTeam = Team.MOBILE_PERFORMANCE)
}
