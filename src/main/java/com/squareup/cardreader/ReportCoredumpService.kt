package com.squareup.cardreader

/** The server that takes the core dumps of readers. */
interface ReportCoredumpService
