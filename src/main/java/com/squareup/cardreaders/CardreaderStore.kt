/*
 * Remembers paired Bluetooth readers and reader nicknames in two stores. A typed preference holds
 * the list of saved Bluetooth addresses. SharedPreferences holds the nicknames, keyed by the
 * identifier's string form. Saving and forgetting rewrite the address list by reading it and then
 * setting a changed copy. Forgetting also removes the nickname. Reading a nickname falls back to a
 * name built from the identifier.
 */
package com.squareup.cardreaders

import android.content.SharedPreferences
import com.squareup.cardreaders.CardreaderIdentifier.BleCardreaderIdentifier
import javax.inject.Inject
import shadow.com.f2prateek.rx.preferences2.Preference

/** The readers this device remembers (paired Bluetooth readers) and the names given to readers. */
interface CardreaderStore {
  val savedCardreaders: Set<CardreaderIdentifier>

  fun saveCardreader(identifier: CardreaderIdentifier)

  fun forgetCardreader(identifier: CardreaderIdentifier)

  /** The name a reader was given, else one made from how it is reached. */
  fun getCardreaderNickname(identifier: CardreaderIdentifier): String

  fun setCardreaderNickname(identifier: CardreaderIdentifier, nickname: String)
}

/** The paired Bluetooth readers, by address, as kept in the preferences. */
data class SavedCardreaders(val bleAddresses: List<String> = emptyList())

class RealCardreaderStore @Inject constructor(
  private val savedCardreadersPreference: Preference<SavedCardreaders>,
  private val nicknamePreferences: SharedPreferences,
) : CardreaderStore {
  /**
   * Rebuilt from the stored addresses on every read, so only Bluetooth identifiers can appear, and
   * repeated addresses collapse in the set.
   */
  override val savedCardreaders: Set<CardreaderIdentifier>
    get() = savedCardreadersPreference.get().bleAddresses.map { BleCardreaderIdentifier(it) }.toSet()

  override fun saveCardreader(identifier: CardreaderIdentifier) {
    // Only Bluetooth readers are paired; the others are found again each time.
    if (identifier !is BleCardreaderIdentifier) return
    val saved = savedCardreadersPreference.get()
    // An address that is already listed causes no write, so saving keeps the stored list free of
    // repeats.
    if (identifier.address in saved.bleAddresses) return
    savedCardreadersPreference.set(saved.copy(bleAddresses = saved.bleAddresses + identifier.address))
  }

  override fun forgetCardreader(identifier: CardreaderIdentifier) {
    if (identifier is BleCardreaderIdentifier) {
      val saved = savedCardreadersPreference.get()
      // List minus drops only the first matching address.
      savedCardreadersPreference.set(saved.copy(bleAddresses = saved.bleAddresses - identifier.address))
    }
    // The nickname is removed for every kind of identifier, including ones that were never saved.
    // apply() updates the in-memory preferences at once and writes to disk later.
    nicknamePreferences.edit().remove(identifier.key()).apply()
  }

  override fun getCardreaderNickname(identifier: CardreaderIdentifier): String =
    nicknamePreferences.getString(identifier.key(), null) ?: identifier.defaultName()

  override fun setCardreaderNickname(identifier: CardreaderIdentifier, nickname: String) {
    nicknamePreferences.edit().putString(identifier.key(), nickname).apply()
  }

  /**
   * For the data-class identifiers this string includes the field value. Renaming such a class or
   * its field therefore changes the key, and nicknames stored under the old key are no longer
   * found.
   */
  private fun CardreaderIdentifier.key(): String = toString()

  /**
   * The Bluetooth name uses the last five characters of the address, so an address ending in AB:CD
   * gives Square Reader (AB:CD). An address shorter than five characters is used whole.
   */
  private fun CardreaderIdentifier.defaultName(): String = when (this) {
    is BleCardreaderIdentifier -> "Square Reader (${address.takeLast(5)})"
    is CardreaderIdentifier.UsbCardreaderIdentifier -> "USB Reader"
    is CardreaderIdentifier.TcpCardreaderIdentifier -> "Reader $name"
    is CardreaderIdentifier.RemoteCardreaderIdentifier -> "Remote Reader"
    CardreaderIdentifier.InternalCardreaderIdentifier -> "Built-in Reader"
    CardreaderIdentifier.EmbeddedCardreaderIdentifier -> "Embedded Reader"
    CardreaderIdentifier.AudioCardreaderIdentifier -> "Headphone Jack Reader"
  }
}
