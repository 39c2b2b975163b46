/*
 * Anvil adds this module to AppScope. Its bodiless @Binds method makes Dagger supply
 * RealTcpConnectorFactory wherever TcpConnectorFactory is requested.
 */
package com.squareup.cardreaders

import com.squareup.dagger.AppScope
import dagger.Binds
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo
import shadow.com.squareup.anvil.annotations.internal.InternalBindingMarker

@Module
@ContributesTo(AppScope::class)
@InternalBindingMarker(
  originClass = RealTcpConnectorFactory::class,
  isMultibinding = false,
  rank = Int.MIN_VALUE,
)
public interface RealTcpConnectorFactory_TcpConnectorFactory_AppScope_BindingModule_81691cea {
  @Binds
  public fun bindTcpConnectorFactory(real: RealTcpConnectorFactory): TcpConnectorFactory
}
