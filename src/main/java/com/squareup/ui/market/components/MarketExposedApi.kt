package com.squareup.ui.market.components

/** Marks the types and members of the Market components that are public API for their users. */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.PROPERTY, AnnotationTarget.FUNCTION)
public annotation class MarketExposedApi
