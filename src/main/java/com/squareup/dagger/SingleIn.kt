package com.squareup.dagger

import javax.inject.Scope
import kotlin.reflect.KClass

/** A binding of which one instance lives in the graph of [value]. */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class SingleIn(val value: KClass<*>)
