package com.squareup.cardreaders

import android.app.Application
import android.content.Context
import android.util.Base64
import javax.inject.Inject

/** A reader's secure session kept on this device, to take offline (store and forward) payments with. */
class CachedSecureSession(val sessionData: ByteArray, val expiresAtMillis: Long)

/** The secure sessions kept on this device, one per reader. */
class SecureSessionKeystore(private val application: Application, private val name: String) {
  private val preferences get() = application.getSharedPreferences(name, Context.MODE_PRIVATE)

  fun load(readerId: String): CachedSecureSession? {
    val data = preferences.getString("$readerId.data", null) ?: return null
    return CachedSecureSession(Base64.decode(data, Base64.NO_WRAP), preferences.getLong("$readerId.expires", 0L))
  }

  fun save(readerId: String, session: CachedSecureSession) {
    preferences.edit()
      .putString("$readerId.data", Base64.encodeToString(session.sessionData, Base64.NO_WRAP))
      .putLong("$readerId.expires", session.expiresAtMillis)
      .apply()
  }

  fun remove(readerId: String) {
    preferences.edit().remove("$readerId.data").remove("$readerId.expires").apply()
  }
}

class SecureSessionKeystoreFactory @Inject constructor(
  private val application: Application,
) {
  fun create(): SecureSessionKeystore = SecureSessionKeystore(application, "store-and-forward-secure-sessions")
}
