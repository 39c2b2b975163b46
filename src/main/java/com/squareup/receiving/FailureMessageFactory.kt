package com.squareup.receiving

import com.squareup.util.Res

/** Words the failures of server calls for the screens, in the app's resources. */
class FailureMessageFactory(private val res: Res)
