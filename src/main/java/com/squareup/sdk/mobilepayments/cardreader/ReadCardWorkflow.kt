package com.squareup.sdk.mobilepayments.cardreader

import com.squareup.workflow1.Workflow

/** Reads one card on the readers, as the caller's props allow, and tells what was read. */
internal interface ReadCardWorkflow : Workflow<ReadCardProps, ReadCardOutput, Unit>

/**
 * [requireFullCard]: a card must give all its details (else its read fails); [acceptDip] and
 * [acceptTap]: chip and contactless reads are taken besides swipes.
 */
internal data class ReadCardProps(
  val requireFullCard: Boolean,
  val acceptDip: Boolean,
  val acceptTap: Boolean,
)
