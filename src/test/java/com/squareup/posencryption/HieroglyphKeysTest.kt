/*
 * Builds the Minesweeper ticket and the Hieroglyph key provider from their own modules, with both
 * talking to the SquareServer at server.url through one unauthenticated service creator, and
 * checks three flows. Key fetches need a ticket, and the ticket appears only after the device
 * check runs on the Minesweeper executor. A fetched PIN key seals a PIN block into a JWE that the
 * server can open with the key it issued. A server denial, or a device that cannot import keys,
 * gives an error and no keys. Logged analytics events are kept as strings in events, so tests can
 * look for them.
 */
package com.squareup.posencryption

import android.util.Base64
import com.google.gson.Gson
import com.squareup.analytics.Analytics
import com.squareup.cardreader.loader.LibraryLoader
import com.squareup.cryptoattestation.compatibilitycheck.KeyProvisionCompatibilityChecker
import com.squareup.cryptoattestation.compatibilitycheck.RealKeyProvisionCompatibilityChecker.CompatibilityReport
import com.squareup.eventstream.v1.EventStreamEvent
import com.squareup.http.Server
import com.squareup.ms.Minesweeper
import com.squareup.ms.MinesweeperHelper
import com.squareup.ms.ReleaseMinesweeperModule
import com.squareup.ms.SharedMinesweeperModule
import com.squareup.posencryption.HieroglyphKeyProvider.KEY_TYPE
import com.squareup.posencryption.HieroglyphKeyResult.HieroglyphKeyFetchError
import com.squareup.server.RetrofitModule
import com.squareup.thread.MainThreadModule
import com.squareup.util.Clock
import com.squareup.workflow1.renderWorkflowIn
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.util.TimeZone
import java.util.concurrent.CopyOnWriteArrayList
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.OkHttpClient
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import squareserver.SquareServer

/**
 * The Minesweeper ticket and the Hieroglyph keys, wired as their modules wire them, against the server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class HieroglyphKeysTest {
  private val app = RuntimeEnvironment.getApplication()
  private val server = SquareServer()
  /**
   * The Minesweeper service and the Hieroglyph service are both created from this one creator, so
   * both reach the same SquareServer.
   */
  private val serviceCreator = RetrofitModule.provideUnauthenticatedProtoServiceCreator(
    RetrofitModule.provideUnauthenticatedRetrofit(
      object : Server { override val url = server.url },
      OkHttpClient(), Schedulers.io(), Schedulers.trampoline(), Dispatchers.Unconfined, Gson()
    ) {}
  )
  /**
   * Copy-on-write, because events can be added from the executor's thread while the test thread
   * reads the list.
   */
  private val events = CopyOnWriteArrayList<String>()
  /**
   * Only eventValue is kept, and the !! makes an event without a value throw at the moment it is
   * logged.
   */
  private val analytics = Analytics { event: EventStreamEvent -> events += event.eventValue!! }
  /**
   * Real wall-clock time in the default zone, so the helper timestamps with the actual clock.
   */
  private val clock = object : Clock {
    override fun getCurrentTimeMillis() = System.currentTimeMillis()
    override fun getTimeZone(): TimeZone = TimeZone.getDefault()
  }

  // Minesweeper as SharedMinesweeperModule and ReleaseMinesweeperModule join it, its cycle closed by a provider.
  private lateinit var minesweeper: Minesweeper
  /**
   * The Provider reads minesweeper only when get() is called, after init has assigned it. Reading
   * the lateinit property earlier would throw UninitializedPropertyAccessException.
   */
  private val ticket = SharedMinesweeperModule.provideMinesweeperTicket(app, Provider { minesweeper })
  /**
   * The ticket check, the data listener and the ms instance share this executor. Tests submit an
   * empty task and wait on it as the point after which the queued check has run.
   */
  private val executor = SharedMinesweeperModule.provideMinesweeperExecutorService()
  /**
   * Joins the Minesweeper server calls, the ticket store, analytics and the clock. The same
   * instance goes to the data listener and to the factory.
   */
  private val helper = MinesweeperHelper(ReleaseMinesweeperModule.provideMinesweeperService(serviceCreator), ticket, analytics, clock)

  /**
   * Runs after the property initializers above, so executor, helper and ticket already exist when
   * the factory takes them. Assigning minesweeper here closes the cycle the ticket's Provider
   * depends on.
   */
  init {
    minesweeper = ReleaseMinesweeperModule.getMinesweeper(
      ReleaseMinesweeperModule.getMsFactory(
        app, executor, SharedMinesweeperModule.provideDataListener(helper), MainThreadModule.provideAndroidMainThread(),
        object : LibraryLoader {
          // The loader reports itself loaded and load() does nothing, so nothing is loaded here.
          override val isLoaded = true
          override fun load() = Unit
        }, helper, SharedMinesweeperModule.provideMs(executor, helper),
        SharedMinesweeperModule.provideNoopMinesweeper()
      )
    )
  }

  /**
   * The device name "Robolectric" is the text that appears in the "Keys not supported:
   * Robolectric" event checked at the end of the denial test.
   */
  private fun compatibility(canImportKeys: Boolean) = object : KeyProvisionCompatibilityChecker {
    override fun compatibilityReport() = CompatibilityReport("Robolectric", canImportKeys)
  }

  /**
   * Builds a provider for "merchant-1" over the test's ticket and service creator. canImportKeys
   * defaults to true, and only the last test passes false.
   */
  private fun keyProvider(canImportKeys: Boolean = true) = HieroglyphKeyProviderModule().provideHieroglyphKeyProvider(
    RealHieroglyphKeyProvider(
      HieroglyphKeyCommonProviderModule.provideHieroglyphService(serviceCreator), ticket,
      HieroglyphKeyCommonProviderModule.provideKeyPairGeneratorTestWrapper(),
      HieroglyphKeyCommonProviderModule.provideKeyGenAlgorithmParameterSpecTestWrapper(),
      HieroglyphKeyCommonProviderModule.wrappedKeyAlgorithmParameterSpecTestWrapper(),
      HieroglyphKeyCommonProviderModule.provideHieroglyphKeyExpirationCache(app, "merchant-1"), "merchant-1",
      compatibility(canImportKeys)
    )
  )

  @After fun tearDown() {
    server.close()
    // shutdownNow interrupts queued and running work, so check threads do not outlive the test.
    executor.shutdownNow()
  }

  /** Reading a missing ticket runs the check, whose result the server turns into a ticket. */
  private fun awaitTicket(): ByteArray {
    // Proves no ticket existed before this call.
    assertNull(ticket.getTicket())
    // Waiting on an empty task lets the check that the read queued finish first.
    executor.submit {}.get()
    // The !! fails here if the server gave no ticket.
    return ticket.getTicket()!!
  }

  @Test fun theDeviceCheckGetsATicketAndKeyRequestsNeedIt() {
    val keys = keyProvider()
    // Without a ticket the server gives no keys.
    try {
      // The provider throws IOException when the server refuses a ticketless request, and no PIN
      // key is marked valid afterwards.
      keys.fetchKeys(false)
      fail()
    } catch (e: IOException) {
      assertFalse(keys.hasValidKey(KEY_TYPE.PIN_KEY))
    }
    // Waits for the device check queued on the executor, so the ticket is in place before it is
    // read.
    executor.submit {}.get()
    val given = ticket.getTicket()!!
    // The server's tickets map is keyed by the ticket's bytes in base64 without line breaks. Its
    // value starts with "package=" plus this app's package name, so the check reported this app.
    assertTrue(server.keys.tickets.getValue(Base64.encodeToString(given, Base64.NO_WRAP)).startsWith("package=${app.packageName};"))
    assertTrue("Ticket updated" in events)

    keys.fetchKeys(false)
    assertTrue(KEY_TYPE.entries.all { keys.hasValidKey(it) })
    // One fetch makes every KEY_TYPE valid, and the server issued 4 keys.
    assertEquals(4, server.keys.issuedKeys.size)
    // Good keys are not fetched again unless forced.
    keys.fetchKeys(false)
    assertEquals(4, server.keys.issuedKeys.size)
    keys.fetchKeys(true)
    // A forced fetch asks again even though the keys are still valid, so 4 more are issued: 4 + 4
    // = 8.
    assertEquals(8, server.keys.issuedKeys.size)
  }

  @Test fun aPinBlockIsEncryptedForTheServerWithThePinKey() {
    val keys = keyProvider()
    // The encryptor takes its key from the provider and the ticket from the same store.
    val encryptor = HieroglyphKeyEncryptorModule().hieroglyphKeyEncryptor(keys, EncryptionOperatorFactory(), ticket)
    // No keys: nothing can be encrypted.
    assertNull(encryptor.encryptPinData(byteArrayOf(1, 2, 3)))

    // A ticket is needed before the fetch can succeed.
    awaitTicket()
    keys.fetchKeys(false)
    val pinBlock = byteArrayOf(0x44, 0x12, 0x34, 0x5f)
    // The JWE compact form has five dot-separated parts: header, encrypted key, IV, ciphertext and
    // tag. With alg "dir" the encrypted key part is empty.
    val parts = encryptor.encryptPinData(pinBlock)!!.jwe.split(".")
    val header = JSONObject(String(decodeUrl(parts[0])))
    assertEquals("dir", header.getString("alg"))
    // The server decrypts it with the key it sent, the header authenticated too.
    val cipher = Cipher.getInstance("AES/GCM/NoPadding")
    // kid names the key the server kept in issuedKeys. The 128 is the GCM tag length in bits, and
    // parts[2] is the IV.
    cipher.init(Cipher.DECRYPT_MODE, server.keys.issuedKeys.getValue(header.getString("kid")), GCMParameterSpec(128, decodeUrl(parts[2])))
    // JWE uses the ASCII of the encoded header, not the decoded JSON, as GCM additional data. Any
    // change to the header would make doFinal fail.
    cipher.updateAAD(parts[0].toByteArray())
    // Java's GCM decrypt expects the ciphertext followed by the tag, so parts[3] and parts[4] are
    // joined before decrypting.
    assertArrayEquals(pinBlock, cipher.doFinal(decodeUrl(parts[3]) + decodeUrl(parts[4])))
  }

  @Test fun refusedKeysAndDevicesThatCantHoldThem() {
    // The ticket is in place first, so the denial is the only reason the fetch can fail.
    awaitTicket()
    // The pair is the title and the message. The exception carries the title, and the workflow
    // output carries the message.
    server.keys.deniedMerchants["merchant-1"] = "Account on hold" to "Call us to take payments."
    val keys = keyProvider()
    try {
      keys.fetchKeys(false)
      fail()
    } catch (e: RealHieroglyphKeyProvider.BackendDenyException) {
      // The denial surfaces as BackendDenyException, a more specific failure than the IOException
      // of the ticketless case.
      assertEquals("Account on hold", e.localizedTitle)
    }

    // The workflow says the server refused, in the server's words.
    val outputs = CopyOnWriteArrayList<HieroglyphKeyResult>()
    // The Unconfined dispatcher runs the workflow runtime on the current thread. The fetch itself
    // runs on Dispatchers.IO.
    val scope = CoroutineScope(Dispatchers.Unconfined)
    renderWorkflowIn(
      RealHieroglyphKeyWorkflow_Factory.newInstance(keys, Dispatchers.IO), scope, MutableStateFlow(HieroglyphKeyProperties(false))
    ) { outputs += it }
    // Polls for up to 100 × 20 ms = 2 s, because the fetch runs on another dispatcher.
    repeat(100) { if (outputs.isEmpty()) Thread.sleep(20) }
    scope.cancel()
    // Exactly one output is expected, and it carries the second element of the denial pair.
    assertEquals(listOf(HieroglyphKeyFetchError.ServerDenied("Call us to take payments.")), outputs)

    // A device that can't take imported keys asks for none, and says so.
    server.keys.deniedMerchants.clear()
    try {
      // Even a forced fetch throws IOException, and the server saw no key request, since
      // issuedKeys stays empty.
      keyProvider(canImportKeys = false).fetchKeys(true)
      fail()
    } catch (e: IOException) {
      assertTrue(server.keys.issuedKeys.isEmpty())
    }
    // The requirement checker reads the same report, answers false, and logs an event that names
    // the device from the report.
    assertFalse(RealHieroglyphKeyProviderRequirementChecker(analytics, compatibility(false)).meetsRequirement)
    assertTrue("Keys not supported: Robolectric" in events)
  }

  /**
   * JWE parts use base64url without padding or line breaks, so all three flags are needed to
   * decode them.
   */
  private fun decodeUrl(text: String) = Base64.decode(text, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
}
