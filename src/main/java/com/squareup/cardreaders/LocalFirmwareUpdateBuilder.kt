package com.squareup.cardreaders

/** Builds a reader's firmware update from firmware held on this device, rather than from the server. */
interface LocalFirmwareUpdateBuilder

/** No firmware is held on this device: updates come from the server. */
object NoopLocalFirmwareUpdateBuilder : LocalFirmwareUpdateBuilder
