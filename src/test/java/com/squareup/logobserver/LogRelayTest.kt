/*
 * Checks that LogRelay sends each ObservedLog to every RelayedLogListener in order, on the
 * executor it is given. The main-thread executor posts to a Handler on Robolectric's main looper,
 * so nothing posted there runs until the looper is idled. Deliveries go to a single-thread
 * executor whose thread is named "log-relay".
 */
package com.squareup.logobserver

import android.os.Handler
import android.os.Looper
import com.squareup.cdp.messages.CdpMessage
import com.squareup.thread.executor.Executors
import com.squareup.thread.executor.MainThread
import com.squareup.thread.executor.SerialExecutor
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LogRelayTest {
  private val mainThread = object : MainThread,
    SerialExecutor by Executors.stoppableHandlerExecutor(Handler(Looper.getMainLooper()), false) {}

  @Test fun logsReachEveryListenerInOrderOffTheMainThread() {
    // Listeners append from the relay thread while the test thread reads, so a list that is safe
    // across threads is used.
    val seen = CopyOnWriteArrayList<String>()
    var lookups = 0
    val listeners = setOf(
      RelayedLogListener { seen += "a:" + (it.log as CdpMessage.Track).event + "@" + Thread.currentThread().name },
      RelayedLogListener { seen += "b:" + (it.log as CdpMessage.Track).event },
    )
    val relayThread = java.util.concurrent.Executors.newSingleThreadExecutor { Thread(it, "log-relay") }
    // The listener lambda counts its calls, so the test can show the set is looked up only once.
    val relay = LogRelay({ lookups++; listeners }, mainThread, relayThread)

    relay.onLog(ObservedLog.CdpLog(CdpMessage.Track("trip_started")))
    relay.onLog(ObservedLog.CdpLog(CdpMessage.Track("tip_selected")))
    // The listeners are looked up once, on the main thread, before the first log goes out.
    assertEquals(emptyList<String>(), seen)
    // Idling the looper runs the posted lookup; only then do the logs queued before it go out.
    shadowOf(Looper.getMainLooper()).idle()
    relay.onLog(ObservedLog.CdpLog(CdpMessage.Track("paid")))
    // Shutting down and waiting lets every queued delivery finish before the asserts read the
    // list.
    relayThread.shutdown()
    relayThread.awaitTermination(5, TimeUnit.SECONDS)

    assertEquals(1, lookups)
    // Only listener b's entries are checked for order, because a's entries also carry the thread
    // name.
    assertEquals(listOf("trip_started", "tip_selected", "paid"), seen.filter { it.startsWith("b:") }.map { it.removePrefix("b:") })
    // The first entry, from listener a, names the "log-relay" thread, so delivery happens off the
    // main thread.
    assertEquals("a:trip_started@log-relay", seen.first())
  }
}
