package com.squareup.util.rx2

/** The sentinel that stands for "the source had no item yet". */
internal object NoItemAvailable
