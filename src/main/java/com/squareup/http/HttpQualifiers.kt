package com.squareup.http

import javax.inject.Qualifier

/** A client that sends no session. */
@Qualifier @Retention(AnnotationRetention.RUNTIME) annotation class UnauthenticatedClient

/** A Connect API client that sends the session. */
@Qualifier @Retention(AnnotationRetention.RUNTIME) annotation class AuthenticatedConnectClient

/** A Connect API client that sends no session, only the API version. */
@Qualifier @Retention(AnnotationRetention.RUNTIME) annotation class UnauthenticatedConnectClient

/** The catalog (Cogs) client, with a long read timeout. */
@Qualifier @Retention(AnnotationRetention.RUNTIME) annotation class Cogs

/** The transaction ledger upload client, with long connect and write timeouts. */
@Qualifier @Retention(AnnotationRetention.RUNTIME) annotation class TransactionLedger

/** Authenticated clients whose whole call is limited to 5, 20 or 60 seconds (FeliCa readers). */
@Qualifier @Retention(AnnotationRetention.RUNTIME) annotation class FelicaShortTimeoutAuthenticated

@Qualifier @Retention(AnnotationRetention.RUNTIME) annotation class FelicaMediumTimeoutAuthenticated

@Qualifier @Retention(AnnotationRetention.RUNTIME) annotation class FelicaLongTimeoutAuthenticated
