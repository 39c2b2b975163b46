package com.squareup.shared.installationid

import com.squareup.deviceid.DeviceId
import kotlinx.coroutines.flow.StateFlow

/** The installation id shared by the Square apps on this device. */
interface SharedInstallationIdProvider {
  fun latestSharedInstallationId(): StateFlow<DeviceId>
}
