// Stands in for sqip's activity debouncer (Square's In-App Payments SDK, not served): a second
// launch of the same screen from the same activity while the first is still being started is
// refused.
package sqip.internal

import android.app.Activity
import android.os.SystemClock
import java.util.WeakHashMap

object SqipActivityDebouncer {
  private const val DEBOUNCE_MILLIS = 1000L
  private val lastLaunches = WeakHashMap<Activity, MutableMap<String, Long>>()

  /** True when [activity] may launch [name] now; the launch is then remembered. */
  fun install(activity: Activity, name: String): Boolean {
    val now = SystemClock.uptimeMillis()
    val launches = lastLaunches.getOrPut(activity) { mutableMapOf() }
    val last = launches[name]
    if (last != null && now - last < DEBOUNCE_MILLIS) return false
    launches[name] = now
    return true
  }
}
