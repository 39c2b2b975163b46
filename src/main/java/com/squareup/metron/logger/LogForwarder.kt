/*
 * Declares one property: a Flow of Message values for collectors.
 */
package com.squareup.metron.logger

import com.squareup.metron.events.Message
import kotlinx.coroutines.flow.Flow

interface LogForwarder {
  val logs: Flow<Message>
}
