package com.squareup.payment

import com.squareup.analytics.Analytics
import com.squareup.analytics.StoreAndForwardAnalytics
import com.squareup.analytics.StoreAndForwardAnalytics.StoreAndForwardKeyEvent
import com.squareup.eventstream.v1.EventStreamEvent
import com.squareup.payment.offline.RealQueueBertPublicKeyManager
import com.squareup.settings.QueueBertStoreAndForwardKey
import com.squareup.settings.StoreAndForwardKeyProvider
import com.squareup.thread.executor.MainThread
import com.squareup.util.Clock
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class QueueBertPublicKeyManagerTest {
  /** A self-signed RSA certificate ("CN=QueueBert Test"), DER in base64. */
  private val certificate = "MIIB0TCCATqgAwIBAgIJAKoeyEOLK3S7MA0GCSqGSIb3DQEBCwUAMBkxFzAVBgNVBAMTDlF1ZXVlQmVydCBUZXN0MB4XDTI2MTIxNjAxNTczN1oXDTM2MTIxMzAxNTczN1owGTEXMBUGA1UEAxMOUXVldWVCZXJ0IFRlc3QwgZ8wDQYJKoZIhvcNAQEBBQADgY0AMIGJAoGBAI9l8OoMcoWP1aKjZpGBumljuQQSSaBa1P0cBIB+zTZcqTyW9WxkXimfPkqbxVyr71INjqyXQ9br+GWYXp4iKUeZzuEcwNIk4EeGKJbYh2QQUtdbeqqRx578eT2vHecUr7wZkWrT+aTli0MNtnIwPwJnrVJFwSknAQ6zkbl7L/btAgMBAAGjITAfMB0GA1UdDgQWBBRCQ6yLeWikUmUOb8DDPcGoZQjr3TANBgkqhkiG9w0BAQsFAAOBgQAUb37KUT8O7He2+hfGTeoOwaFKJLBHemqJEyn5wGjB1zg3uuuLxRoKY2s8eEQx4xVa38dgyo+W9rmLy0M6qitPvyi7OUxy/VIgk9UVFLxSI5mFHddWBD5HGGZ2qnsJNaT+qJ296FUfLr5cl0+O2iLzNMOwbdz6VKUwOgHWVqW/KA=="

  private var now = 1_700_000_000_000L // 2023-11-14T22:13:20Z
  private val clock = object : Clock {
    override fun getCurrentTimeMillis() = now
    override fun getTimeZone(): TimeZone = TimeZone.getTimeZone("UTC")
  }
  private val events = mutableListOf<String>()
  private val analytics = StoreAndForwardAnalytics(object : Analytics {
    override fun logEvent(event: EventStreamEvent) { events += (event as StoreAndForwardKeyEvent).detail }
  })
  private val scheduled = mutableListOf<Long>()
  private val cancelled = mutableListOf<Runnable>()
  private val mainThread = object : MainThread {
    override fun execute(command: Runnable) = command.run()
    override fun executeDelayed(runnable: Runnable, delayMs: Long) { scheduled += delayMs }
    override fun cancel(runnable: Runnable) { cancelled += runnable }
  }
  private var checks = 0
  private var key: QueueBertStoreAndForwardKey? = null
  private var billKey: QueueBertStoreAndForwardKey? = null
  private val manager = RealQueueBertPublicKeyManager(
    object : StoreAndForwardKeyProvider {
      override fun provideStoreAndForwardKey() = key
      override fun provideStoreAndForwardBillKey() = billKey
    },
    analytics, mainThread, { object : OfflineModeMonitor { override fun checkEncryptor() { checks++ } } }, clock
  )

  @Test fun validKeysGiveEncryptorsUntilTheyExpire() {
    key = QueueBertStoreAndForwardKey("k1", "2023-11-14T22:23:20.000Z", certificate)
    billKey = QueueBertStoreAndForwardKey("b1", "2023-12-14T22:13:20.000Z", certificate)
    val encryptor = manager.getEncryptor()
    assertNotNull(encryptor)
    assertEquals("RSA", encryptor!!.publicKey.algorithm)
    assertSame(encryptor, manager.getEncryptor())
    assertNotNull(manager.getBillEncryptor())
    // The encryptor is checked again when the key expires, ten minutes from now.
    assertEquals(600_000L, scheduled.first())
    assertEquals(emptyList<String>(), events)

    now += 600_000
    assertNull(manager.getEncryptor())
    assertEquals(listOf("Invalid key", "No encryptor"), events)
    manager.onExitScope()
    cancelled.single().run()
    assertEquals(1, checks)
  }

  @Test fun badKeysAreReportedAndGiveNoEncryptor() {
    key = QueueBertStoreAndForwardKey("k1", "2024-01-01T00:00:00.000Z", "not base64!")
    assertNull(manager.getEncryptor())
    assertEquals(listOf("Invalid key", "Bad account status", "Invalid key", "No encryptor"), events)
    events.clear()
    key = QueueBertStoreAndForwardKey("k2", "tomorrow", certificate)
    manager.getEncryptor()
    assertTrue("Invalid key expiration" in events)
    events.clear()
    key = QueueBertStoreAndForwardKey("k3", "2024-01-01T00:00:00.000Z", "AAECAw==")
    assertNull(manager.getEncryptor())
    assertTrue("Bad certificate" in events)
    events.clear()
    manager.clearKeys()
    assertNull(manager.getBillEncryptor())
    assertEquals("No encryptor", events.last())
  }
}
