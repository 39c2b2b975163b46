/*
 * Holds one button's id, start position and size as plain ints behind getters and setters. Every
 * field reads 0 until it is set, and no setter checks its value, so any int is stored as given.
 */
package com.squareup.cardreader.lcr;

/** Where one PIN pad button is on the screen. */
public class CrsStmPinPadButtonInfo {
  private int button_id;

  public void setButton_id(int value) {
    button_id = value;
  }

  public int getButton_id() {
    return button_id;
  }

  private int x_start;

  public void setX_start(int value) {
    x_start = value;
  }

  public int getX_start() {
    return x_start;
  }

  private int y_start;

  public void setY_start(int value) {
    y_start = value;
  }

  public int getY_start() {
    return y_start;
  }

  private int x_size;

  public void setX_size(int value) {
    x_size = value;
  }

  public int getX_size() {
    return x_size;
  }

  private int y_size;

  public void setY_size(int value) {
    y_size = value;
  }

  public int getY_size() {
    return y_size;
  }
}
