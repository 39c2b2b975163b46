package com.squareup.ms

/** Makes the anti-tamper checker (Minesweeper). */
interface MsFactory
