package com.squareup.ui.market.designtokens.core

/** The two colour modes the Market tokens are given in. */
public enum class ColorMode { LIGHT, DARK }
