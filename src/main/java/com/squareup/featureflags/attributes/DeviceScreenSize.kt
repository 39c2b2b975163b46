package com.squareup.featureflags.attributes

import com.squareup.util.Device
import com.squareup.util.DeviceScreenSizeInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The device's screen size class, as the core attributes read it. */
internal val Device.screenSize: StateFlow<DeviceScreenSizeInfo>
  get() = MutableStateFlow(DeviceScreenSizeInfo(isTablet = isTablet()))
