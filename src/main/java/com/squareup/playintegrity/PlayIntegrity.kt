package com.squareup.playintegrity

import mortar.Scoped

/** Attests the device with Play Integrity while its scope lives. */
interface PlayIntegrity : Scoped
