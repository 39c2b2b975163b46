/*
 * A read-only grid of fixed size, kept row by row in one flat list. The initializer runs once per
 * cell in index order, and get maps a row and column back to that index.
 */
package com.squareup.ui.market.components.internal

/**
 * Entites are stored in top down order Row x Column
 */
internal class Grid<T>(val rows: Int, val columns: Int, initializer: (Int, Int) -> T) {

  private val cells: List<T>

  init {
    val size: Int = rows * columns
    cells = buildList(size) {
      repeat(size) { index ->
        val (row, column) = indexToRowColumn(index)
        add(initializer(row, column))
      }
    }
  }

  operator fun get(row: Int, column: Int) = cells[rowColumnToIndex(row, column)]

  private fun rowColumnToIndex(row: Int, column: Int): Int {
    require(row in 0 until this.rows) { "Row expected to be in [0, $rows). It's $row" }
    require(column in 0 until this.columns) { "Column expected to be in [0, $columns). It's $column" }
    // For example, with 3 columns, row 1 and column 2 map to index 5.
    return row * this.columns + column
  }

  private fun indexToRowColumn(index: Int): Pair<Int, Int> {
    val row = index / columns
    val column = index % columns
    return row to column
  }
}
