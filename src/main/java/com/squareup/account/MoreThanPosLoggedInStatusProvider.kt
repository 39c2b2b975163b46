package com.squareup.account

/** Tells the parts that more apps than the point of sale share whether someone is logged in. */
interface MoreThanPosLoggedInStatusProvider
