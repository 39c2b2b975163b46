package com.squareup.analytics;

/** The named tap events of the register's analytics; each carries its display label. */
public enum RegisterTapName {
  ;

  public final String value;

  RegisterTapName(String value) {
    this.value = value;
  }
}
