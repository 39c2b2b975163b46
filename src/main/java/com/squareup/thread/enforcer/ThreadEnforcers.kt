@file:JvmName("ThreadEnforcers")

package com.squareup.thread.enforcer

/** An enforcer that confines callers to [thread]. */
fun ThreadEnforcer(thread: Thread): ThreadEnforcer = object : ThreadEnforcer {
  override fun isTargetThread(): Boolean = Thread.currentThread() === thread
  override fun getThreadName(): String = thread.name
}
