package com.squareup.container;

/** A key that says whether it is kept when the history is saved. */
public interface MaybePersistent {
  boolean isPersistent();
}
