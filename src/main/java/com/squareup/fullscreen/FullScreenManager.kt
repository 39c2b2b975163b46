package com.squareup.fullscreen

/** Puts the app's windows in full-screen mode where the device asks for it. */
interface FullScreenManager
