/*
 * Holds four int settings for the accessible PIN pad, each read and written through its own getter
 * and setter; an unset field reads 0.
 */
package com.squareup.cardreader.lcr;

/** The accessible PIN pad's area, border and centre button size. */
public class CrsStmAccessibilityPinPadConfig {
  /**
   * No setter checks its value, so any int is stored as given.
   */
  private int x_max;

  public void setX_max(int value) {
    x_max = value;
  }

  public int getX_max() {
    return x_max;
  }

  private int y_max;

  public void setY_max(int value) {
    y_max = value;
  }

  public int getY_max() {
    return y_max;
  }

  private int border_width;

  public void setBorder_width(int value) {
    border_width = value;
  }

  public int getBorder_width() {
    return border_width;
  }

  private int center_button_radius;

  public void setCenter_button_radius(int value) {
    center_button_radius = value;
  }

  public int getCenter_button_radius() {
    return center_button_radius;
  }
}
