package com.squareup.cardreaders

/** Whether a smart reader was found tampered with, and what to tell the seller. */
sealed class TamperState {
  object NotTampered : TamperState() {
    override fun toString() = "NotTampered"
  }

  sealed class Tampered : TamperState() {
    /** The server judged the reader damaged and gave the texts to show. */
    data class TamperedWithServerStrings(
      val title: String?,
      val message: String?,
      val link: String?,
    ) : Tampered()

    /** The server could not be reached: the app's own texts are shown. */
    object TamperedUseDefaultStrings : Tampered() {
      override fun toString() = "TamperedUseDefaultStrings"
    }
  }
}
