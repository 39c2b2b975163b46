package com.squareup.wavpool.swipe

import com.squareup.thread.executor.MainThread

/** Finishes (stops and releases) the audio tracks the player is done with, on the main thread. */
class AudioTrackFinisher(
  private val mainThread: MainThread,
  private val inputSampleRate: Int,
)
