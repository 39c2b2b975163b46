package com.squareup.emoney.miryo

import com.google.gson.Gson
import java.io.File
import javax.inject.Provider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

/** A card write that began is remembered, as the logged-in component keeps it, until it is cleared. */
class DanglingMiryoTest {
  @get:Rule val folder = TemporaryFolder()

  /** A fresh start of the logged-in scope over the same user directory. */
  private fun danglingMiryo(): DanglingMiryoV2 {
    val gson = Provider { Gson() }
    val directory = Provider<File> { File(folder.root, "merchant-1") }
    return RealDanglingMiryo_Factory.create(
      EmoneyMiryoModule_ProvideAtomicBooleanFactory.create(gson, directory),
      EmoneyMiryoModule_ProvideMiryoConnectionIdFactory.create(gson, directory),
      EmoneyMiryoModule_ProvideMiryoTransactionIdFactory.create(gson, directory),
    ).get()
  }

  @Test fun anUnfinishedWriteOutlivesARestartUntilCleared() {
    val first = danglingMiryo()
    assertNull(first.lastMiryo)

    first.writeLastMiryo(forConnectionId = "conn-7", forTransactionId = "txn-9")
    assertEquals(DanglingMiryoV2.LastMiryo("conn-7", "txn-9"), danglingMiryo().lastMiryo)

    first.clearLastMiryo()
    assertNull(danglingMiryo().lastMiryo)
  }
}
