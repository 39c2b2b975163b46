package com.squareup.container.inversion

/** The output of a root workflow that is done: the activity hosting it finishes. */
object Exit
