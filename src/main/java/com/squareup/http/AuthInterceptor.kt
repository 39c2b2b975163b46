package com.squareup.http

import okhttp3.Interceptor

/** An application interceptor that authenticates requests; the authenticated client adds them all. */
interface AuthInterceptor : Interceptor
