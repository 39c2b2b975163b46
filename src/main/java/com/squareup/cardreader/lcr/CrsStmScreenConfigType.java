package com.squareup.cardreader.lcr;

/** The screen the secure touch PIN pad is drawn on: orientation and size. */
public class CrsStmScreenConfigType {
  private short orientation;

  public void setOrientation(short value) {
    orientation = value;
  }

  public short getOrientation() {
    return orientation;
  }

  private int x_display_max;

  public void setX_display_max(int value) {
    x_display_max = value;
  }

  public int getX_display_max() {
    return x_display_max;
  }

  private int y_display_max;

  public void setY_display_max(int value) {
    y_display_max = value;
  }

  public int getY_display_max() {
    return y_display_max;
  }
}
