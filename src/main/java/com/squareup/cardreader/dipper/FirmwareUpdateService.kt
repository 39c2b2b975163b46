package com.squareup.cardreader.dipper

/**
 * The server that hands readers their firmware updates (Retrofit, made by the authenticated service
 * creator). No caller in the tree asks it for anything yet, so it names no endpoint.
 */
interface FirmwareUpdateService
