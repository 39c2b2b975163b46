package com.squareup.cardreader.ble.lock

/** Keeps the Bluetooth link to readers from being used by two connections at once. */
interface BleLock
