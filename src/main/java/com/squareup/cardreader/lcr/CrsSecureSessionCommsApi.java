package com.squareup.cardreader.lcr;

/** The secure-session comms api that the native card reader is given to reach the server. */
public class CrsSecureSessionCommsApi {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected CrsSecureSessionCommsApi(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CrsSecureSessionCommsApi obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public CrsSecureSessionCommsApi() {
    this(CardreaderNativeJNI.new_CrsSecureSessionCommsApi(), true);
  }
}
