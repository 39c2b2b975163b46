package com.squareup.cardreaders

/** Whether this device can be its own (embedded) card reader. */
interface EcrAvailable {
  val isEcrAvailable: Boolean
}
