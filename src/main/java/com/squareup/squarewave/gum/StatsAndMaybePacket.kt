package com.squareup.squarewave.gum

/** What the audio decoder made of one swipe's signal: its statistics and, when it could be read, the packet. */
class StatsAndMaybePacket(val packet: Packet?) {
  /** A packet from a magstripe reader: its SqLink header names the reader. */
  class Packet(val sqLinkHeader: SqLinkHeader?)

  class SqLinkHeader(val readerId: String?)
}
