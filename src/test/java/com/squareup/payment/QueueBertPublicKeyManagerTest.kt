/*
 * Checks that RealQueueBertPublicKeyManager turns store-and-forward keys into RSA encryptors,
 * caches them, schedules a recheck at expiry and reports problems through
 * StoreAndForwardAnalytics. Time comes from the settable now field, so tests expire keys by moving
 * it forward. The main thread runs commands at once, but it only records delayed runs and
 * cancellations. The last test decrypts what QueueBertCardConverter and
 * RealQueuebertPaymentEncrypter produce with the matching private key, showing what they would
 * send.
 */
package com.squareup.payment

import com.squareup.analytics.Analytics
import com.squareup.analytics.StoreAndForwardAnalytics
import com.squareup.analytics.StoreAndForwardAnalytics.StoreAndForwardKeyEvent
import com.squareup.eventstream.v1.EventStreamEvent
import com.squareup.Pan
import com.squareup.payment.offline.RealQueueBertPublicKeyManager
import com.squareup.payment.offline.RealQueuebertPaymentEncrypter
import com.squareup.settings.QueueBertStoreAndForwardKey
import com.squareup.settings.StoreAndForwardKeyProvider
import com.squareup.thread.executor.MainThread
import com.squareup.util.Clock
import java.security.KeyFactory
import java.security.spec.PKCS8EncodedKeySpec
import java.util.Base64
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import shadow.com.squareup.Card
import squareserver.jweContent

class QueueBertPublicKeyManagerTest {
  /** A self-signed RSA certificate ("CN=queuebert"), DER in base64, and its private key (PKCS#8). */
  private val certificate = "MIICBjCCAW+gAwIBAgIULf+G1rDvbV4v3Tmf+GmFrO9+K20wDQYJKoZIhvcNAQELBQAwFDESMBAGA1UEAwwJcXVldWViZXJ0MCAXDTI2MTIxNjA5MDk0MloYDzIxMjYxMTIyMDkwOTQyWjAUMRIwEAYDVQQDDAlxdWV1ZWJlcnQwgZ8wDQYJKoZIhvcNAQEBBQADgY0AMIGJAoGBALFSOcW5fDR/Dsad9piDHJJfTaxziCIS7ROfND8qiYIQiO0Rh1EoGNGTToUpnNHtjSxGGM7D3Mv1atLLvDX6SqktOX+gDJVXi7GsViLrvhPF6Q7O9HqJvT+e18IqOpLxGXzFe6Mxz0f0fC/APGONmrzOJzRrbwp0PgcA7RhY7chdAgMBAAGjUzBRMB0GA1UdDgQWBBQLOgePJpOffN1gE6e27NiMX5dP6DAfBgNVHSMEGDAWgBQLOgePJpOffN1gE6e27NiMX5dP6DAPBgNVHRMBAf8EBTADAQH/MA0GCSqGSIb3DQEBCwUAA4GBAISdVVSG0DSyxogYTCplGiFhyb8LqBdQOTDQLwVJLroBn/rDXkMeZ2HFWYti2Q5rrWAxjrMVedh84Q1/cAsbPnogmjsd7YIDNwWqmdFsgoK0RDtrvisIM7OeWTcy3e7Lgq/XRMQWumOFNzfe+N+NvFFy5NCg3YHB2hriK43P7CWL"
  private val privateKey = "MIICdwIBADANBgkqhkiG9w0BAQEFAASCAmEwggJdAgOXWpBNFQYSTvJ1nEN/Axxd8poTFLOcNrgjnOFD7KTzMD3wiXGEtV3Bs2DkJRSTVjHpzKDqlSqBVW1R4Wz2mqWXaNT2AmaxCW+qIOEYm9VyLqGrydSJ9W4L8QmGaL+m46SjNkOuZNnUu4Iyr7s3jZ/XJQIYpswNTtGdfij2AifZ8JpG3mszGjCPYIIKkWUMg3iSdD5anUbZj2um3jsObrq9V0huU5Q5OBQPCAtnnDlHR+1QmmQsfTQLVgweydmozLrveevXetW7jIUU3d3ELjAhRgcpBTuKoGsRc0FcErUxspCgLH3VecRaTE5P+KHjAKFh9fUIsEo+2cyQyMLvgZhIWySyOrNgxfkCg94C8nMINLLl5HO5cOqyqvb2ljZbzGhCo581sJZTPPQ0Y4gHVHQ84RHA/AeD5Rx5hlT4YnALH8KxFAe+1Vkk0A4hUp5lNWbGFkNLa9RtirhgP3FFDBxLfGm7Y1wqjwkUYZB4GHdIkqVk0QfK+DXzuzetqDPXdhpo6Sr6iHnR6Ne3hqLhKrAW1jp0gZRKIWXq2GcAjjLgpDTSbBABK9k2PROzZfF9mqzyKINUlok22agwNmulJQwuDZ776LGJpKf3wwvrbcOJirclZ2QdqHVEH6BKGRo2t/YizMrCle+4mZ7Ge+vlUxRVLTypVojdBRU4GTVN27bWcEE80T+Nftlihmhr7UGd+GdDjac41jcdoOCKCG0hgYJeinF321wn6+viAyGTNZAXSh2AUXoGeyI+2GRB6yf5bIEi+nZc1iRZy7L7TerhPKyuXr3C2yiTqtdpkIm="

  /**
   * The clock reads this field on every call; adding 600,000 ms puts it exactly at the first key's
   * expiry.
   */
  private var now = 1_700_000_000_000L // 2023-11-14T22:13:20Z
  private val clock = object : Clock {
    override fun getCurrentTimeMillis() = now
    override fun getTimeZone(): TimeZone = TimeZone.getTimeZone("UTC")
  }
  private val events = mutableListOf<String>()
  private val analytics = StoreAndForwardAnalytics(object : Analytics {
    // Only each event's detail string is kept, so tests compare the sequence of reported problems.
    override fun logEvent(event: EventStreamEvent) { events += (event as StoreAndForwardKeyEvent).detail }
  })
  private val scheduled = mutableListOf<Long>()
  private val cancelled = mutableListOf<Runnable>()
  private val mainThread = object : MainThread {
    override fun execute(command: Runnable) = command.run()
    // Delayed runs are never executed, only their delay in ms is recorded, so the recheck is
    // started by hand.
    override fun executeDelayed(runnable: Runnable, delayMs: Long) { scheduled += delayMs }
    // Cancelled runnables are kept so the test can run the recheck that onExitScope cancels.
    override fun cancel(runnable: Runnable) { cancelled += runnable }
  }
  /**
   * Counts checkEncryptor calls on the monitor that the manager gets from the lambda.
   */
  private var checks = 0
  /**
   * The provider returns these fields on every call, so a test can swap keys between calls.
   */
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
    // This key's expiry lies 600,000 ms after now, which is the delay the recheck is expected to
    // use.
    key = QueueBertStoreAndForwardKey("k1", "2023-11-14T22:23:20.000Z", certificate)
    // The bill key's expiry lies 30 days (2,592,000,000 ms) after now, so it stays valid through
    // this test.
    billKey = QueueBertStoreAndForwardKey("b1", "2023-12-14T22:13:20.000Z", certificate)
    val encryptor = manager.getEncryptor()
    assertNotNull(encryptor)
    assertEquals("RSA", encryptor!!.publicKey.algorithm)
    // A second call returns the same instance, so the encryptor is cached while the key stays
    // valid.
    assertSame(encryptor, manager.getEncryptor())
    assertNotNull(manager.getBillEncryptor())
    // The encryptor is checked again when the key expires, ten minutes from now.
    assertEquals(600_000L, scheduled.first())
    assertEquals(emptyList<String>(), events)

    now += 600_000
    // With now equal to the expiry, the key already counts as expired.
    assertNull(manager.getEncryptor())
    // One expired key gives two events, in this order.
    assertEquals(listOf("Invalid key", "No encryptor"), events)
    manager.onExitScope()
    // The manager cancels exactly one runnable on exit, and that runnable calls checkEncryptor
    // once.
    cancelled.single().run()
    assertEquals(1, checks)
  }

  @Test fun badKeysAreReportedAndGiveNoEncryptor() {
    key = QueueBertStoreAndForwardKey("k1", "2024-01-01T00:00:00.000Z", "not base64!")
    assertNull(manager.getEncryptor())
    // One bad certificate string gives four events in this order, with "Invalid key" reported
    // twice.
    assertEquals(listOf("Invalid key", "Bad account status", "Invalid key", "No encryptor"), events)
    events.clear()
    // An expiry that is not a timestamp is reported on its own event.
    key = QueueBertStoreAndForwardKey("k2", "tomorrow", certificate)
    manager.getEncryptor()
    assertTrue("Invalid key expiration" in events)
    events.clear()
    // Valid base64 that is not a certificate is reported as "Bad certificate".
    key = QueueBertStoreAndForwardKey("k3", "2024-01-01T00:00:00.000Z", "AAECAw==")
    assertNull(manager.getEncryptor())
    assertTrue("Bad certificate" in events)
    events.clear()
    // After clearKeys the bill encryptor is null and "No encryptor" is the last event.
    manager.clearKeys()
    assertNull(manager.getBillEncryptor())
    assertEquals("No encryptor", events.last())
  }

  /** What a JWE (RSA-OAEP-256, A256GCM) holds, read with the certificate's private key. */
  private fun decrypt(jwe: String): String =
    jweContent(jwe, KeyFactory.getInstance("RSA").generatePrivate(PKCS8EncodedKeySpec(Base64.getDecoder().decode(privateKey))))

  @Test fun aKeyedCardAndAnOfflinePaymentAreEncryptedForTheHolderOfTheKey() {
    key = QueueBertStoreAndForwardKey("k1", "2023-11-14T22:23:20.000Z", certificate)
    val card = Card.Builder().inputType(Card.InputType.MANUAL).pan(Pan.fromUnmaskedDigits("4111111111111111"))
      .expirationMonth("12").expirationYear("28").verification("123").postalCode("94103").build()!!
    // The converter takes its encryptor from the manager, so it follows the current key.
    val converter = QueueBertCardConverter(manager)
    // The decrypted JSON must match field for field, in this order.
    assertEquals(
      """{"number":"4111111111111111","exp_month":"12","exp_year":"28","cvv":"123","postal_code":"94103"}""",
      decrypt(String(converter.encryptedCardData(card)))
    )
    val encrypter = RealQueuebertPaymentEncrypter(manager)
    val payment = encrypter.encrypt("the payment".toByteArray())!!
    // The payment carries the key id as bletchley_key_id, and its payload is the JWE as UTF-8
    // bytes.
    assertEquals("k1", payment.bletchley_key_id)
    assertEquals("the payment", decrypt(payment.encrypted_payload!!.utf8()))

    // Once the key has expired there is nothing to send.
    now += 600_000
    // Once the key has expired, the encrypter returns null and the converter throws instead.
    assertNull(encrypter.encrypt("the payment".toByteArray()))
    assertTrue(runCatching { converter.encryptedCardData(card) }.isFailure)
  }
}
