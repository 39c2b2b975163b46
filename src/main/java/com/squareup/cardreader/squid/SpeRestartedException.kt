package com.squareup.cardreader.squid

/** Thrown on the reader's thread when its secure processor restarted, so the connection starts over. */
object SpeRestartedException : RuntimeException("The reader's secure processor restarted")
