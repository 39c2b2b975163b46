/*
 * Binds RealReaderMessageLogger as ReaderMessageLogger in the app scope, so injecting the
 * interface yields an instance of that class; Anvil contributes the module to AppScope.
 */
package com.squareup.cardreaders.logging

import com.squareup.dagger.AppScope
import dagger.Binds
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo
import shadow.com.squareup.anvil.annotations.internal.InternalBindingMarker

@Module
@ContributesTo(AppScope::class)
@InternalBindingMarker(
  originClass = RealReaderMessageLogger::class,
  isMultibinding = false,
  rank = Int.MIN_VALUE,
)
public interface RealReaderMessageLogger_ReaderMessageLogger_AppScope_BindingModule_4c8bebbf {
  @Binds
  public fun bindReaderMessageLogger(real: RealReaderMessageLogger): ReaderMessageLogger
}
