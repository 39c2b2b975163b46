package com.squareup.ms

/**
 * Minesweeper, the device-integrity checker whose ticket accompanies card data. The SDK only hands
 * it around; nothing here calls into it yet.
 */
interface Minesweeper
