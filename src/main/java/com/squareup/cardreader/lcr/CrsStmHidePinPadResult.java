package com.squareup.cardreader.lcr;

/** The host's answer that it took the PIN pad off the screen. */
public class CrsStmHidePinPadResult {}
