package com.squareup.cardreaders

/** What a connected reader model can do. */
data class CardreaderFeatures(
  val hasBattery: Boolean,
  val supportsSwipes: Boolean,
  val supportsTamper: Boolean,
  val supportsCoreDump: Boolean,
)
