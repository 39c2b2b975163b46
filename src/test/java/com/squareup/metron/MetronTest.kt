/*
 * Exercises the global Metron object: events are dropped until a MetronLogger is installed, and
 * then each kind goes to the matching logger method. The recording logger appends whatever it
 * receives to one list, so tests check the order and the types. After each test, MetronLogger.none
 * is installed again so the global state does not carry over.
 */
package com.squareup.metron

import com.squareup.cdp.messages.CdpMessage
import com.squareup.metron.events.ActionEvent
import com.squareup.metron.events.AddOnSSTDifference
import com.squareup.metron.events.ErrorEvent
import com.squareup.metron.events.LogEvent
import com.squareup.metron.events.MetricEvent
import com.squareup.metron.events.cart.CartGatekeeperAction
import com.squareup.metron.events.cart.CartGatekeeperActionEvent
import com.squareup.metron.events.rst.coursing.AddCourse
import com.squareup.metron.logger.Metron
import com.squareup.metron.logger.MetronLogger
import com.squareup.owners.Team
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class MetronTest {
  private val logged = mutableListOf<Any>()
  /**
   * error(throwable, owner) records only the throwable, so the owner cannot be checked through
   * that overload.
   */
  private val logger = object : MetronLogger {
    override fun log(logEvent: LogEvent) { logged += logEvent }
    override fun action(action: ActionEvent) { logged += action }
    override fun metric(metricEvent: MetricEvent) { logged += metricEvent }
    override fun log(cdpMessage: CdpMessage) { logged += cdpMessage }
    override fun error(error: ErrorEvent) { logged += error }
    override fun error(throwable: Throwable, owner: Team) { logged += throwable }
  }

  @After fun uninstall() = Metron.install(MetronLogger.none)

  @Test fun eventsGoToTheInstalledLoggerWithTheirOwners() {
    // Before a logger is installed events are dropped.
    Metron.log(AddOnSSTDifference(mapOf("tax" to 1)))
    Metron.install(logger)
    Metron.log(AddOnSSTDifference(mapOf("tax" to 2)))
    Metron.error(message = "meter link lost")
    Metron.error(Team.RESTAURANTS, IllegalStateException("x"), "no order")
    // Three entries, not four: the event logged before install is not kept.
    assertEquals(3, logged.size)
    assertEquals(Team.ADD_ON_LIBRARY, (logged[0] as LogEvent.Log).team)
    val error = logged[1] as ErrorEvent.GeneralError
    assertEquals("meter link lost", error.message)
    // An error with no team given gets "mobile-performance" as its owner.
    assertEquals("mobile-performance", error.owner)
    // The third entry is an ErrorEvent, so Metron.error with a team reaches error(ErrorEvent), and
    // RESTAURANTS becomes the owner "restaurants".
    assertEquals("restaurants", (logged[2] as ErrorEvent).owner)
  }

  @Test fun eventsAreNamedAfterTheirClassesUnlessNamed() {
    val action = AddCourse("Mains")
    // The action's name is the simple name of its class; TimingEvent uses the name it is given
    // instead.
    assertEquals("AddCourse", action.name)
    assertEquals(Team.RESTAURANTS, action.team)
    assertEquals(CartGatekeeperAction.Save, CartGatekeeperActionEvent(CartGatekeeperAction.Save).cartGatekeeperAction)
    assertEquals("screen load", ActionEvent.TimingEvent("screen load").name)
    val metric = MetricEvent.AddOnSlotOpen(true, 120, "slot", "addon")
    // The metric's eventName is its class name starting with a lower-case letter.
    assertEquals("addOnSlotOpen", metric.eventName)
    // SlowRenderError's message ends with its class name.
    assertTrue(ErrorEvent.SlowRenderError(900, "s", emptyMap(), emptyMap()).message.endsWith("SlowRenderError"))
  }
}
