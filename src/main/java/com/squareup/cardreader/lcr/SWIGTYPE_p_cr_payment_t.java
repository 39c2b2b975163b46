package com.squareup.cardreader.lcr;

/** Opaque handle to the native payment feature, as SWIG hands it over. */
public class SWIGTYPE_p_cr_payment_t {
  private transient long swigCPtr;

  protected SWIGTYPE_p_cr_payment_t(long cPtr, @SuppressWarnings("unused") boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_cr_payment_t() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_cr_payment_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
