package com.squareup.cardreader.proto

/** Custom proto option (message level): Marks a nested message that does not extend its parent's interface. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class NoParentInterfaceOption(val value: Boolean)
