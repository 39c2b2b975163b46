/*
 * Builds one ReaderStatusInitializationWorkflow per reader connection, combining the injected
 * shared logger factory, status workflow factory and store with the per-reader messenger and ids.
 */
package com.squareup.cardreaders

import com.squareup.cardreader.SingleCardreaderMessenger
import javax.inject.Inject

class ReaderStatusInitializationWorkflowFactory @Inject constructor(
  private val loggerFactory: StateLoggerFactory,
  private val statusWorkflowFactory: ReaderStatusWorkflowFactory,
  private val cardreaderStore: CardreaderStore
) {
  fun create(
    readerMessenger: SingleCardreaderMessenger,
    cardreaderId: CardreaderConnectionId,
    cardreaderIdentifier: CardreaderIdentifier
  ): ReaderStatusInitializationWorkflow {
    // Each logger is tagged with the workflow name, the reader identifier and the connection id,
    // which keeps each reader's log entries separate.
    val logger =
      loggerFactory.create(
        "ReaderStatusInitializationWorkflow",
        cardreaderIdentifier,
        cardreaderId.id
      )
    return ReaderStatusInitializationWorkflow(
      readerMessenger,
      statusWorkflowFactory,
      logger,
      cardreaderId,
      cardreaderIdentifier,
      cardreaderStore
    )
  }
}
