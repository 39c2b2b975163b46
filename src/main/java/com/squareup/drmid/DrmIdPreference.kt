/*
 * Reads and writes the stored DrmIdState through the injected preference and adds no logic of its
 * own.
 */
package com.squareup.drmid

import javax.inject.Inject
import shadow.com.f2prateek.rx.preferences2.Preference

class DrmIdPreference @Inject constructor(
  private val statePreference: Preference<DrmIdState>
) {
  fun readPreference(): DrmIdState = statePreference.get()

  fun writePreference(state: DrmIdState) {
    statePreference.set(state)
  }
}
