package com.squareup.posencryption

/** A PIN block encrypted for the server with the Hieroglyph key: the JWE text that carries it. */
class HieroglyphPinData(val jwe: String)
