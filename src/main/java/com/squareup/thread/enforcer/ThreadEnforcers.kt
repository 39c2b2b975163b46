@file:JvmName("ThreadEnforcers")

package com.squareup.thread.enforcer

/** An enforcer that confines callers to [thread]. */
fun ThreadEnforcer(thread: Thread): ThreadEnforcer = ThreadEnforcer.invoke(thread)
