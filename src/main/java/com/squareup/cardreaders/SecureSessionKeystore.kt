package com.squareup.cardreaders

import android.app.Application
import android.content.Context
import android.util.Base64
import javax.inject.Inject

/**
 * A reader's secure session kept on this device, to take offline (store and forward) payments
 * with; the reader it is applied to checks that it is its own ([readerId]).
 */
class CachedSecureSession(val readerId: String, val sessionData: ByteArray, val expiresAtMillis: Long)

/** The last secure session kept on this device. */
class SecureSessionKeystore(private val application: Application, private val name: String) {
  private val preferences get() = application.getSharedPreferences(name, Context.MODE_PRIVATE)

  fun load(): CachedSecureSession? {
    val readerId = preferences.getString(READER_ID, null) ?: return null
    val data = preferences.getString(DATA, null) ?: return null
    return CachedSecureSession(readerId, Base64.decode(data, Base64.NO_WRAP), preferences.getLong(EXPIRES, 0L))
  }

  fun save(session: CachedSecureSession) {
    preferences.edit()
      .putString(READER_ID, session.readerId)
      .putString(DATA, Base64.encodeToString(session.sessionData, Base64.NO_WRAP))
      .putLong(EXPIRES, session.expiresAtMillis)
      .apply()
  }

  fun remove() {
    preferences.edit().clear().apply()
  }

  private companion object {
    const val READER_ID = "reader-id"
    const val DATA = "session-data"
    const val EXPIRES = "expires-at"
  }
}

class SecureSessionKeystoreFactory @Inject constructor(
  private val application: Application,
) {
  fun create(): SecureSessionKeystore = SecureSessionKeystore(application, "store-and-forward-secure-sessions")
}
