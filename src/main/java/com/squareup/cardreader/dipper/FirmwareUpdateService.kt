package com.squareup.cardreader.dipper

/** The server's firmware updates for readers. */
interface FirmwareUpdateService
