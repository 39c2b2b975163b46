package com.squareup.posencryption

/** A card number (PAN) encrypted for the server with the Hieroglyph key: the JWE text that carries it. */
class HieroglyphPanData(val jwe: String)
