package com.squareup.qrcodegenerator

/** QR error correction: how much of the code may be lost (L 7%, M 15%, Q 25%, H 30%). */
enum class ErrorCorrection {
  L,
  M,
  Q,
  H
}
