/*
 * Binds each of the three FeliCa proxy service interfaces to an implementation built by a
 * ServiceCreator, and the qualifier annotation on the parameter picks the creator for that
 * timeout. Dagger calls these methods through the generated factories each time the binding is
 * requested, because no scope annotation is present.
 */
package com.squareup.cardreader

import com.squareup.api.ServiceCreator
import com.squareup.cardreader.felica.FelicaLongTimeoutService
import com.squareup.cardreader.felica.FelicaMediumTimeoutService
import com.squareup.cardreader.felica.FelicaShortTimeoutService
import com.squareup.http.FelicaLongTimeoutAuthenticated
import com.squareup.http.FelicaMediumTimeoutAuthenticated
import com.squareup.http.FelicaShortTimeoutAuthenticated
import dagger.Module
import dagger.Provides

/** The FeliCa proxy services of a release build, each made by the service creator of its timeout. */
@Module
object FelicaServiceReleaseModule {
  /**
   * The short-timeout method keeps the plain name provideFelicaService, and its generated
   * factory's name follows that name.
   */
  @Provides
  fun provideFelicaService(
    @FelicaShortTimeoutAuthenticated serviceCreator: ServiceCreator
  ): FelicaShortTimeoutService =
    serviceCreator.create(FelicaShortTimeoutService::class.java)

  @Provides
  fun provideFelicaMediumTimeoutService(
    @FelicaMediumTimeoutAuthenticated serviceCreator: ServiceCreator
  ): FelicaMediumTimeoutService =
    serviceCreator.create(FelicaMediumTimeoutService::class.java)

  @Provides
  fun provideFelicaLongTimeoutService(
    @FelicaLongTimeoutAuthenticated serviceCreator: ServiceCreator
  ): FelicaLongTimeoutService =
    serviceCreator.create(FelicaLongTimeoutService::class.java)
}
