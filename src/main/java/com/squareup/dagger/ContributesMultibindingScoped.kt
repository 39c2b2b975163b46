package com.squareup.dagger

import kotlin.reflect.KClass

/** Contributes the annotated mortar `Scoped` into the set of scoped services of [scope]'s graph. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class ContributesMultibindingScoped(val scope: KClass<*>)
