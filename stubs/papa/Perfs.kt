// Stands in for papa's Perfs (com.squareup.papa, not served): the app start of this process.
package papa

import android.os.Process

object Perfs {
  val appStart: AppStart
    get() {
      val start = Process.getStartUptimeMillis()
      return if (start > 0) AppStart.AppStartData(start) else AppStart.NoAppStartData("process start time unknown")
    }
}
