package com.squareup.cdp.internal.json

/** One CDP message as it was stored for upload: its JSON text. */
internal typealias CdpMessageJson = String
