package com.squareup.wavpool.swipe

/** Plays sound out of the headphone jack at [outputSampleRate] (what powers and talks to an audio reader). */
class AudioPlayer(
  private val outputSampleRate: Int,
  private val audioTrackFinisher: AudioTrackFinisher,
)
