package com.squareup.http

import com.squareup.http.interceptor.ConnectVersionHeaderInterceptor
import dagger.Module
import dagger.Provides

/** The Connect API version the app speaks. */
@Module
object ConnectVersionModule {
  @Provides @ConnectVersion fun provideConnectVersion(): String =
    ConnectVersionHeaderInterceptor.CONNECT_API_VERSION
}
