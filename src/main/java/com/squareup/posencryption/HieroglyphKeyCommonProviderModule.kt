/*
 * Dagger bindings shared by the Hieroglyph key code: the key service made through ServiceCreator,
 * an expiration cache per application and merchant token, and three crypto helper wrappers read
 * from RealHieroglyphKeyProvider.
 */
package com.squareup.posencryption

import android.app.Application
import com.squareup.api.ServiceCreator
import com.squareup.posencryption.RealHieroglyphKeyProvider.HieroglyphKeyExpirationCache
import com.squareup.posencryption.RealHieroglyphKeyProvider.KeyGenAlgorithmParameterSpecTestWrapper
import com.squareup.posencryption.RealHieroglyphKeyProvider.KeyPairGeneratorTestWrapper
import com.squareup.posencryption.RealHieroglyphKeyProvider.WrappedKeyAlgorithmParameterSpecTestWrapper
import dagger.Module
import dagger.Provides

@Module
object HieroglyphKeyCommonProviderModule {
  @Provides fun provideHieroglyphService(serviceCreator: ServiceCreator): HieroglyphService =
    serviceCreator.create(HieroglyphService::class.java)

  /**
   * merchantToken may be null and is passed on as is; a new cache is made each time this is
   * provided.
   */
  @Provides fun provideHieroglyphKeyExpirationCache(application: Application, merchantToken: String?): HieroglyphKeyExpirationCache =
    HieroglyphKeyExpirationCache(application, merchantToken)

  /**
   * This and the two bindings below read values from RealHieroglyphKeyProvider rather than
   * building anything here.
   */
  @Provides fun provideKeyPairGeneratorTestWrapper(): KeyPairGeneratorTestWrapper =
    RealHieroglyphKeyProvider.RSA_KEY_PAIR_GENERATOR

  @Provides fun provideKeyGenAlgorithmParameterSpecTestWrapper(): KeyGenAlgorithmParameterSpecTestWrapper =
    RealHieroglyphKeyProvider.RSA_KEY_GEN_SPEC

  @Provides fun wrappedKeyAlgorithmParameterSpecTestWrapper(): WrappedKeyAlgorithmParameterSpecTestWrapper =
    RealHieroglyphKeyProvider.OAEP_SHA256_SPEC
}
