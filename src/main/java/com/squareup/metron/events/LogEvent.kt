package com.squareup.metron.events

import com.squareup.owners.Team

/** A plain log line for Metron, owned by a team. */
sealed class LogEvent : Message {
  abstract class Log(val team: Team) : LogEvent()
}
