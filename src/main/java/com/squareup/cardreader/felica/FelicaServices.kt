package com.squareup.cardreader.felica

/**
 * The server's FeliCa proxy, which relays a reader's e-money (TMN) packets to the e-money center;
 * one service per timeout the calls need (short, medium, long).
 */
interface FelicaShortTimeoutService

interface FelicaMediumTimeoutService

interface FelicaLongTimeoutService
