package com.squareup.http

import okhttp3.Interceptor

/** An interceptor that sees the requests as they go on the network. */
interface NetworkInterceptor : Interceptor
