/*
 * Turns one check's result into a stored ticket: the bytes go base64 to MinesweeperService, and a
 * ticket in a successful reply is written to MinesweeperTicket with an expiry reckoned from the
 * clock. Outcomes go to analytics as MinesweeperEvents.
 */
package com.squareup.ms

import android.util.Base64
import com.squareup.analytics.Analytics
import com.squareup.eventstream.v1.EventStreamEvent
import com.squareup.util.Clock
import java.io.IOException

/** A Minesweeper event of the event stream. */
class MinesweeperEvent(event: String) : EventStreamEvent("minesweeper", event)

/** Sends each check's result to [service] and keeps the ticket it gives; logs Minesweeper's events. */
class MinesweeperHelper(
  private val service: MinesweeperService,
  private val ticket: MinesweeperTicket,
  private val analytics: Analytics,
  private val clock: Clock
) : Minesweeper.DataListener, Minesweeper.MinesweeperLogger {
  override fun passDataToServer(data: ByteArray) {
    val response = try {
      // execute() blocks the calling thread until the reply comes; from Ms.check that thread is
      // the executor's. Only IOException is caught here.
      service.ticket(MinesweeperTicketRequest(Base64.encodeToString(data, Base64.NO_WRAP))).execute()
    } catch (e: IOException) {
      logMinesweeperEvent("Ticket request failed: ${e.message}")
      return
    }
    val newTicket = response.body()?.ticket
    if (!response.isSuccessful || newTicket == null) {
      logMinesweeperEvent("Ticket refused: ${response.code()}")
      return
    }
    // Expiry is now plus the lifetime in milliseconds: at 1_000_000 ms with expiresInSeconds 3600
    // it is 4_600_000, and getTicket treats the ticket as gone once the time reaches that.
    ticket.setTicket(
      Base64.decode(newTicket, Base64.NO_WRAP),
      clock.currentTimeMillis + response.body()!!.expiresInSeconds * 1000
    )
    logMinesweeperEvent("Ticket updated")
  }

  override fun logMinesweeperEvent(event: String) = analytics.logEvent(MinesweeperEvent(event))
}
