package com.squareup.ms

/**
 * Minesweeper, the device-integrity check whose ticket ([MinesweeperTicket]) accompanies key requests and card
 * data. [MsFactory] makes the one that runs on this device; [Ms] does the check.
 */
interface Minesweeper {
  /** Runs the check again in the background; its result reaches the [DataListener], which renews the ticket. */
  fun updateTicketAsync()

  /** Takes the result of a check, to be sent to the server for a ticket. */
  fun interface DataListener {
    fun passDataToServer(data: ByteArray)
  }

  /** Where the check tells what it did. */
  fun interface MinesweeperLogger {
    fun logMinesweeperEvent(event: String)
  }
}
