package com.squareup.cardreader.proto

/** Custom proto option (message level): The name a message prints instead of its fields. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class ToStringOverrideOption(val value: String)
