package com.squareup.thread.executor;

/** The serial executor that runs on the Android main thread. */
public interface MainThread extends SerialExecutor {
}
