package com.squareup.crash

/** The details a crash report carries, as key-value pairs grouped into tabs. */
class CrashMetadata {
  enum class Tab {
    APP,
    DEVICE,
    MISC,
    MORTAR_SCOPES,
    TOUCH_EVENTS,
    USER,
    VIEW_HIERARCHY
  }

  /** Adds its details to each crash report. */
  interface Client {
    fun logCrashMetadata(throwable: Throwable, metadata: CrashMetadata)
  }

  private val values = mutableMapOf<Tab, MutableMap<String, String?>>()

  /** What was set, tab by tab, for the crash reporter to send. */
  val tabs: Map<Tab, Map<String, String?>> get() = values

  operator fun set(tab: Tab, key: String, value: String?) {
    values.getOrPut(tab) { linkedMapOf() }[key] = value
  }
}
