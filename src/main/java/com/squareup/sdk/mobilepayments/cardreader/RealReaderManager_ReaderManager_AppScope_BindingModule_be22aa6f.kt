/*
 * Anvil-contributed Dagger module in the app scope. Its single @Binds method makes
 * RealReaderManager the object supplied wherever ReaderManager is requested. Dagger implements the
 * method itself, so it needs no body.
 */
package com.squareup.sdk.mobilepayments.cardreader

import com.squareup.dagger.AppScope
import dagger.Binds
import shadow.com.squareup.anvil.annotations.ContributesTo
import shadow.com.squareup.anvil.annotations.internal.InternalBindingMarker

@ContributesTo(AppScope::class)
@InternalBindingMarker(isMultibinding = false, originClass = RealReaderManager::class, rank = -2147483648)
@dagger.Module
internal interface RealReaderManager_ReaderManager_AppScope_BindingModule_be22aa6f {
  /** Any request for ReaderManager in AppScope gets RealReaderManager. */
  @Binds
  public fun bindReaderManager(real: RealReaderManager): ReaderManager
}
