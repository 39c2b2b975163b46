package com.squareup.cardreader.proto

/** Custom proto option (message level): The ReaderMessage interface a generated message type stands for. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class RootInterfaceOption(val value: String)
