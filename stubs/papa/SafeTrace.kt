// Stands in for papa's SafeTrace (com.squareup.papa, not served): trace sections through
// android.os.Trace, as the code calls them.
package papa

import android.os.Trace

object SafeTrace {
  /** android.os.Trace is on every API level the app runs on, so sections can always be written. */
  val isTraceable: Boolean = true

  /** True while a trace is being captured. */
  val isCurrentlyTracing: Boolean get() = Trace.isEnabled()

  fun beginAsyncSection(sectionName: String, cookie: Int) {
    Trace.beginAsyncSection(sectionName.take(127), cookie)
  }

  fun endAsyncSection(sectionName: String, cookie: Int) {
    Trace.endAsyncSection(sectionName.take(127), cookie)
  }

  /** Sections longer than the platform allows are cut to its 127 characters. */
  fun beginSection(sectionName: String) {
    Trace.beginSection(sectionName.take(127))
  }

  fun endSection() {
    Trace.endSection()
  }
}
