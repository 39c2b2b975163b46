package com.squareup.ms

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** The one background thread that Minesweeper's checks and their uploads run on, one at a time. */
class MinesweeperExecutorService(
  delegate: ExecutorService = Executors.newSingleThreadExecutor { Thread(it, "Minesweeper").apply { isDaemon = true } }
) : ExecutorService by delegate
