// Stand-in for the card-reader vendor's SDK (Ingenico mPOS SDK), which Maven Central does not serve.
// Written from the app's calls; only what the app uses.
package com.ingenico.mpos.sdk.callbacks;

/** Progress and result of a firmware update. Called on the main thread. */
public interface UpdateFirmwareCallback {
    void downloadProgress(Long downloaded, Long totalBytes);

    void updateProgress(Integer updated, Integer total);

    void done(Integer responseCode);
}
