package com.squareup.drmid

/** An id for the device taken from its DRM hardware, sent to the servers to tell devices apart. */
interface DrmId {
  /** The id, or null while it is not (yet) known. */
  fun getDrmId(): String?
}
