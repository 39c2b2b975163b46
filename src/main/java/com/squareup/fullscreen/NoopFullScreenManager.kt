package com.squareup.fullscreen

import javax.inject.Inject

/** Full-screen mode where the app has none: dialogs are shown as they are. */
class NoopFullScreenManager @Inject constructor() : FullScreenManager
