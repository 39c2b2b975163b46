package com.squareup.qrcodegenerator.custom.graphics

/** The winding of a shape added to a path. */
enum class Direction {
  CLOCKWISE,
  COUNTERCLOCKWISE
}
