package com.squareup.wavpool.swipe

/** The device's output volume, which an audio reader needs at its level. */
interface VolumeControl
