/*
 * Tests HieroglyphKeyFetchWorker against a fake HieroglyphKeyProvider that counts fetches and sets
 * expirations from the system clock. Each run's flow is collected into a list, so the states it
 * emits can be compared in order. The fake can also refuse fetches with a BackendDenyException.
 * The file also covers doesSameWorkAs and pseudopan derivation in PseudopanUtils.
 */
package com.squareup.posencryption

import com.squareup.posencryption.HieroglyphKeyFetchWorkerState.KeyError
import com.squareup.posencryption.HieroglyphKeyProvider.KEY_TYPE
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class HieroglyphKeyFetchTest {
  /** A key store whose fetch gives keys valid for [lifetimeMs], or refuses as [denial] says. */
  private class KeyStore(val lifetimeMs: Long, val denial: RealHieroglyphKeyProvider.BackendDenyException? = null) : HieroglyphKeyProvider {
    /**
     * Holds the expiry, in epoch ms, for each key type; a missing entry means there is no key of
     * that type.
     */
    val expirations = mutableMapOf<KEY_TYPE, Long>()
    var fetches = 0

    override fun fetchKeys(force: Boolean) {
      fetches++
      denial?.let { throw it }
      val expiry = System.currentTimeMillis() + lifetimeMs
      // Every key type gets the same expiry.
      KEY_TYPE.entries.forEach { expirations[it] = expiry }
    }

    override fun getKeyExpiration(keyType: KEY_TYPE) = expirations[keyType]
    /**
     * A missing expiry counts as 0, which is never valid.
     */
    override fun hasValidKey(keyType: KEY_TYPE) = (expirations[keyType] ?: 0) > System.currentTimeMillis()
  }

  private fun run(store: KeyStore, force: Boolean = false, retryCount: Int = 0) = runBlocking {
    HieroglyphKeyFetchWorker(force, retryCount, 0, store, Dispatchers.IO).run().toList()
  }

  @Test fun fetchesMissingKeysAndSaysWhenToRefreshThem() {
    val store = KeyStore(lifetimeMs = TimeUnit.HOURS.toMillis(10))
    // A fresh store has no keys, so the worker fetches once and emits a single KeyReady.
    val ready = run(store).single() as HieroglyphKeyFetchWorkerState.KeyReady
    assertEquals(1, store.fetches)
    // Refresh is due two hours before the keys expire.
    assertTrue(ready.relativeExpiration in TimeUnit.HOURS.toMillis(8) - 5_000..TimeUnit.HOURS.toMillis(8))
    // Good keys are not fetched again unless forced.
    run(store)
    assertEquals(1, store.fetches)
    run(store, force = true)
    assertEquals(2, store.fetches)
  }

  @Test fun errorsAndGivingUp() {
    // Keys that last one hour, less than the two-hour refresh margin, give KeyExpired even right
    // after a fetch.
    assertEquals(KeyError.KeyExpired, run(KeyStore(lifetimeMs = TimeUnit.HOURS.toMillis(1))).single())
    val denied = RealHieroglyphKeyProvider.BackendDenyException("contact_support", "Account on hold", "Call us to take payments.")
    // A denial with all three fields comes back as KeyFetchDenied with the same strings.
    assertEquals(KeyError.KeyFetchDenied("contact_support", "Account on hold", "Call us to take payments."), run(KeyStore(0, denied)).single())
    // A denial with no fields becomes the plain KeyFetchError.
    assertEquals(KeyError.KeyFetchError, run(KeyStore(0, RealHieroglyphKeyProvider.BackendDenyException(null, null, null))).single())
    val store = KeyStore(TimeUnit.HOURS.toMillis(10))
    // With retryCount 4 the worker gives up without fetching at all.
    assertEquals(KeyError.UnrecoverableKeyFetchError, run(store, retryCount = 4).single())
    assertEquals(0, store.fetches)
    val worker = HieroglyphKeyFetchWorker(false, 1, 0, store, Dispatchers.IO)
    // A different store and dispatcher still count as the same work, but a different retry count
    // does not.
    assertTrue(worker.doesSameWorkAs(HieroglyphKeyFetchWorker(false, 1, 0, KeyStore(0), Dispatchers.Default)))
    assertFalse(worker.doesSameWorkAs(HieroglyphKeyFetchWorker(false, 2, 0, store, Dispatchers.IO)))
  }

  @Test fun pseudopansKeepTheLengthInTheFirstDigit() {
    val pan = "4111111111111111".toByteArray()
    val first = PseudopanUtils.derivePseudopanFromExtractedPan(pan, 16)
    // Derivation is deterministic: the same PAN and length give the same 16 bytes.
    assertArrayEquals(first, PseudopanUtils.derivePseudopanFromExtractedPan(pan, 16))
    assertEquals(16, first.size)
    // 16 digits: the first nibble is 16 - 12 = 4, then the digits, padded with zeros.
    assertEquals(4, (first[0].toInt() shr 4) and 0xf)
    val random = PseudopanUtils.generateRandomPseudopan()
    assertEquals(16, random.size)
    // A random pseudopan's first nibble is expected to be in 0..7.
    assertTrue(((random[0].toInt() shr 4) and 0xf) in 0..7)
  }
}
