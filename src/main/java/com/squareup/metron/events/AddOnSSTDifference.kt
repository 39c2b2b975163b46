/*
 * Logs a differences map as a LogEvent.Log owned by ADD_ON_LIBRARY.
 */
package com.squareup.metron.events

import com.squareup.owners.Team

data class AddOnSSTDifference(val differences: Map<String, Any>) : LogEvent.Log(
    Team.ADD_ON_LIBRARY
)
