/*
 * Wraps a Bluetooth LE scanner in an Observable. It emits the ordered list of distinct readers
 * found so far, each time a new one appears. When the timer fires, takeUntil disposes the source,
 * and the emitter's cancellable then stops the scan.
 */
package com.squareup.cardreaders

import com.squareup.btscan.BleCardreaderScanner
import com.squareup.cardreaders.CardreaderIdentifier.BleCardreaderIdentifier
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/** One search for Bluetooth readers: the readers found so far, each time one more is found, until the time runs out. */
class BleCardreaderSearcher @Inject constructor(
  private val scanner: BleCardreaderScanner,
) {
  @Volatile var isSearching = false
    private set

  fun search(timeoutMillis: Long): Observable<List<BleCardreaderIdentifier>> =
    Observable.create<List<BleCardreaderIdentifier>> { emitter ->
      val found = LinkedHashSet<BleCardreaderIdentifier>()
      // stop() calls stopScan only while this flag is set, whether the caller or the disposal
      // triggers it.
      isSearching = true
      emitter.setCancellable { stop() }
      scanner.startScan { address ->
        val added = synchronized(found) { found.add(BleCardreaderIdentifier(address)) }
        if (added) emitter.onNext(synchronized(found) { found.toList() })
      }
    }.takeUntil(Observable.timer(timeoutMillis, TimeUnit.MILLISECONDS))

  fun stop() {
    if (isSearching) {
      isSearching = false
      scanner.stopScan()
    }
  }
}
