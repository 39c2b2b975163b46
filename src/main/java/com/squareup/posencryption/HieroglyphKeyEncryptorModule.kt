package com.squareup.posencryption

import android.util.Base64
import com.squareup.ms.MinesweeperTicket
import com.squareup.posencryption.HieroglyphKeyProvider.KEY_TYPE
import dagger.Module
import dagger.Provides
import org.json.JSONObject

@Module
class HieroglyphKeyEncryptorModule {
  /**
   * Encrypts a PIN block as a compact JWE (direct AES-256-GCM with the PIN key, named by its id in the header,
   * with the Minesweeper ticket when there is one).
   */
  @Provides fun hieroglyphKeyEncryptor(
    keyProvider: HieroglyphKeyProvider,
    encryptionOperatorFactory: EncryptionOperatorFactory,
    minesweeperTicket: MinesweeperTicket
  ): HieroglyphKeyEncryptor = HieroglyphKeyEncryptor { pinBlock ->
    keyProvider.getKey(KEY_TYPE.PIN_KEY)?.let { key ->
      val header = JSONObject().put("alg", "dir").put("enc", "A256GCM").put("kid", key.keyId)
      minesweeperTicket.getTicket()?.let { header.put("ms", base64Url(it)) }
      val encodedHeader = base64Url(header.toString().toByteArray())
      val encrypted = encryptionOperatorFactory.encrypt(key.secretKey, encodedHeader.toByteArray(), pinBlock)
      HieroglyphPinData(
        listOf(encodedHeader, "", base64Url(encrypted.iv), base64Url(encrypted.ciphertext), base64Url(encrypted.tag))
          .joinToString(".")
      )
    }
  }

  private fun base64Url(bytes: ByteArray) = Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
}
