package com.squareup.thread.enforcer;

/** Knows one thread, and confines callers to it. */
public interface ThreadEnforcer {
  /** True when called on the thread this enforcer stands for. */
  boolean isTargetThread();

  String getThreadName();

  /** Throws {@link IllegalThreadStateException} unless called on the target thread. */
  default void confine() {
    if (!isTargetThread()) {
      throw new IllegalThreadStateException(
          "Expected to be on thread " + getThreadName() + " but was on "
              + Thread.currentThread().getName());
    }
  }
}
