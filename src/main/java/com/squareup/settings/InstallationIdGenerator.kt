package com.squareup.settings

import com.squareup.util.Unique
import javax.inject.Inject
import shadow.com.f2prateek.rx.preferences2.Preference

/** Generates an "Installation Id" which is unique to a single installation of the app. */
class InstallationIdGenerator @Inject constructor(
  private val unique: Unique
) {
  @Volatile private var installationId: String? = null

  /**
   * Checks the in-memory cache first, then the preference. A new id is generated and stored only
   * when both are blank, so later calls and launches reuse it.
   */
  fun getInstallationId(setting: Preference<String>): String {
    if (installationId.isNullOrBlank()) {
      installationId = setting.get()
    }

    if (installationId.isNullOrBlank()) {
      val uid = unique.generate()
      setting.set(uid)
      installationId = uid
    }

    // Both branches above leave a non-blank value. The throw only satisfies the nullable type.
    return installationId ?: throw AssertionError("null installationId")
  }
}
