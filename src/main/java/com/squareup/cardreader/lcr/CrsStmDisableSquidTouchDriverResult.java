package com.squareup.cardreader.lcr;

/** The host's answer when the reader asked it to hand over the touch screen. */
public class CrsStmDisableSquidTouchDriverResult {
  private short error_code;

  public void setError_code(short value) {
    error_code = value;
  }

  public short getError_code() {
    return error_code;
  }
}
