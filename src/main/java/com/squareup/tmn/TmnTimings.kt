package com.squareup.tmn

import javax.inject.Inject

/** Notes how long the steps of a TMN (e-money) transaction take, for tuning. */
interface TmnTimings

/** Notes nothing: the build that keeps no TMN timings. */
class NoopTmnTimings @Inject constructor() : TmnTimings
