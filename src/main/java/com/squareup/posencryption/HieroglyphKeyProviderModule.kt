/*
 * Binds HieroglyphKeyProvider to the RealHieroglyphKeyProvider passed in.
 */
package com.squareup.posencryption

import dagger.Module
import dagger.Provides

@Module
class HieroglyphKeyProviderModule {
  @Provides fun provideHieroglyphKeyProvider(real: RealHieroglyphKeyProvider): HieroglyphKeyProvider = real
}
