// Stands in for papa's SafeTrace (com.squareup.papa, not served): trace sections through
// android.os.Trace, as the code calls them.
package papa

import android.os.Trace

object SafeTrace {
  /** Sections longer than the platform allows are cut to its 127 characters. */
  fun beginSection(sectionName: String) {
    Trace.beginSection(sectionName.take(127))
  }

  fun endSection() {
    Trace.endSection()
  }
}
