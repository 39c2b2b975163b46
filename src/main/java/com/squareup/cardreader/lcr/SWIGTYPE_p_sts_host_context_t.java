package com.squareup.cardreader.lcr;

/** Opaque handle to the native transport security host context, as SWIG hands it over. */
public class SWIGTYPE_p_sts_host_context_t {
  private transient long swigCPtr;

  protected SWIGTYPE_p_sts_host_context_t(long cPtr, @SuppressWarnings("unused") boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_sts_host_context_t() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_sts_host_context_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
