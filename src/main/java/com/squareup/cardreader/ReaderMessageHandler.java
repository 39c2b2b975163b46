package com.squareup.cardreader;

/**
 * Handles the reader inputs of one feature: {@code M} the messages it takes, {@code C} the context
 * it is given with each (a platform type, so handlers may take it as nullable), {@code O} the output.
 */
public interface ReaderMessageHandler<M, C, O> {
  O handleMessage(M message, C context);
}
