// Stands in for sqip's event logger (Square's In-App Payments SDK, not served): card entry events
// go to the Android log.
package sqip.internal.event

import android.util.Log

class EventLogger {
  fun log(event: String) {
    Log.d("CardEntry", event)
  }
}
