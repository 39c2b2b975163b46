package com.squareup.thread.executor;

import java.util.concurrent.Executor;

/** Runs its tasks one at a time, in order, on one thread; tasks may be delayed and cancelled. */
public interface SerialExecutor extends Executor {
  void executeDelayed(Runnable runnable, long delayMs);

  /** Removes every pending run of {@code runnable}. */
  void cancel(Runnable runnable);
}
