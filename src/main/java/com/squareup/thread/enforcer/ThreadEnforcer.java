package com.squareup.thread.enforcer;

/** Knows one thread, and confines callers to it. */
public interface ThreadEnforcer {
  /** True when called on the thread this enforcer stands for. */
  boolean isTargetThread();

  String getThreadName();

  /** An enforcer that confines callers to {@code thread}. */
  static ThreadEnforcer invoke(Thread thread) {
    return new ThreadEnforcer() {
      @Override public boolean isTargetThread() {
        return Thread.currentThread() == thread;
      }

      @Override public String getThreadName() {
        return thread.getName();
      }
    };
  }

  /** Throws {@link IllegalThreadStateException} unless called on the target thread. */
  default void confine() {
    if (!isTargetThread()) {
      throw new IllegalThreadStateException(
          "Expected to be on thread " + getThreadName() + " but was on "
              + Thread.currentThread().getName());
    }
  }
}
