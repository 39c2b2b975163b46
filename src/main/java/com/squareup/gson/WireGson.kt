/*
 * Dagger qualifier, kept at runtime, marking one binding among same-typed ones.
 */
package com.squareup.gson

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class WireGson
