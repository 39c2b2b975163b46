package com.squareup.cardreader.lcr;

/** Opaque handle to the native secure session feature, as SWIG hands it over. */
public class SWIGTYPE_p_cr_securesession_feature_t {
  private transient long swigCPtr;

  protected SWIGTYPE_p_cr_securesession_feature_t(long cPtr, @SuppressWarnings("unused") boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_cr_securesession_feature_t() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_cr_securesession_feature_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
