package com.squareup.usb

/** Posted when a USB device was attached ([attached] true) or detached. */
data class UsbDevicesChangedEvent(val attached: Boolean)
