package com.squareup.ms

import android.app.Application
import android.content.Context.MODE_PRIVATE
import android.util.Base64
import javax.inject.Provider

/**
 * The latest ticket that the server gave for this device's Minesweeper check, kept in the app's preferences
 * until it expires. While there is none, reading it asks [minesweeper] for a new check.
 */
class MinesweeperTicket(
  application: Application,
  private val minesweeper: Provider<Minesweeper>
) {
  private val prefs = application.getSharedPreferences("minesweeper", MODE_PRIVATE)

  /** The current ticket, or null while there is none that is good at [nowMillis] (a new one is asked for). */
  fun getTicket(nowMillis: Long = System.currentTimeMillis()): ByteArray? {
    val ticket = prefs.getString(TICKET, null)
    if (ticket == null || prefs.getLong(EXPIRES_AT, 0L) <= nowMillis) {
      minesweeper.get().updateTicketAsync()
      return null
    }
    return Base64.decode(ticket, Base64.NO_WRAP)
  }

  fun setTicket(ticket: ByteArray, expiresAtMillis: Long) {
    prefs.edit()
      .putString(TICKET, Base64.encodeToString(ticket, Base64.NO_WRAP))
      .putLong(EXPIRES_AT, expiresAtMillis)
      .apply()
  }

  private companion object {
    const val TICKET = "ticket"
    const val EXPIRES_AT = "expires_at"
  }
}
