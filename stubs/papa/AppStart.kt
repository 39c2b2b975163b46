// Stands in for papa's AppStart (com.squareup.papa, not served): how this process started, from
// the start time Android gives the process.
package papa

sealed class AppStart {
  /** The process started [processStartUptimeMillis] ms after boot (uptime clock). */
  class AppStartData(val processStartUptimeMillis: Long) : AppStart()

  class NoAppStartData(val reason: String) : AppStart()
}
