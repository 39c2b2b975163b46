package com.squareup.cardreader

/**
 * The server that a reader's secure session is made with (Retrofit, made by the authenticated
 * service creator). No caller in the tree asks it for anything yet, so it names no endpoint.
 */
interface SecureSessionService
