package com.squareup.cardreaders

/** What a connected reader model can do. */
data class CardreaderFeatures(
  val hasBattery: Boolean,
  val supportsSwipes: Boolean,
  val supportsTamper: Boolean,
  val supportsCoreDump: Boolean,
  /** Whether it can keep EMV payments to send later. */
  val supportsEmvStoreAndForward: Boolean = false,
)
