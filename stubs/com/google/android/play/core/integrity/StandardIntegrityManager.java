// Stands in for the Play Integrity API's standard requests (com.google.android.play:integrity, on
// Google's Maven only). Runs in-process: the token it gives is the base64 of a JSON object naming the
// app's package, the cloud project that was warmed up and the request hash, so that a server stand-in
// can check what it was asked for.
package com.google.android.play.core.integrity;

import android.util.Base64;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.nio.charset.StandardCharsets;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * In the Play Integrity API, preparing and requesting go through Google Play services
 * asynchronously, and the token is an encrypted verdict that only Google's servers decode. Here
 * both tasks are already complete when returned, and the token is plain Base64 JSON of the package
 * name, the cloud project number and the request hash.
 */
public class StandardIntegrityManager {
  private final String packageName;

  StandardIntegrityManager(String packageName) {
    this.packageName = packageName;
  }

  public Task<StandardIntegrityTokenProvider> prepareIntegrityToken(PrepareIntegrityTokenRequest request) {
    return Tasks.forResult(new StandardIntegrityTokenProvider(packageName, request.cloudProjectNumber));
  }

  public static final class PrepareIntegrityTokenRequest {
    final long cloudProjectNumber;

    PrepareIntegrityTokenRequest(long cloudProjectNumber) {
      this.cloudProjectNumber = cloudProjectNumber;
    }

    public static Builder builder() {
      return new Builder();
    }

    public static final class Builder {
      private long cloudProjectNumber;

      public Builder setCloudProjectNumber(long cloudProjectNumber) {
        this.cloudProjectNumber = cloudProjectNumber;
        return this;
      }

      public PrepareIntegrityTokenRequest build() {
        return new PrepareIntegrityTokenRequest(cloudProjectNumber);
      }
    }
  }

  public static final class StandardIntegrityTokenProvider {
    private final String packageName;
    private final long cloudProjectNumber;

    StandardIntegrityTokenProvider(String packageName, long cloudProjectNumber) {
      this.packageName = packageName;
      this.cloudProjectNumber = cloudProjectNumber;
    }

    public Task<StandardIntegrityToken> request(StandardIntegrityTokenRequest request) {
      try {
        JSONObject verdict = new JSONObject()
            .put("packageName", packageName)
            .put("cloudProjectNumber", cloudProjectNumber)
            .put("requestHash", request.requestHash);
        byte[] json = verdict.toString().getBytes(StandardCharsets.UTF_8);
        return Tasks.forResult(new StandardIntegrityToken(Base64.encodeToString(json, Base64.NO_WRAP)));
      } catch (JSONException e) {
        return Tasks.forException(e);
      }
    }
  }

  public static final class StandardIntegrityTokenRequest {
    final String requestHash;

    StandardIntegrityTokenRequest(String requestHash) {
      this.requestHash = requestHash;
    }

    public static Builder builder() {
      return new Builder();
    }

    public static final class Builder {
      private String requestHash;

      public Builder setRequestHash(String requestHash) {
        this.requestHash = requestHash;
        return this;
      }

      public StandardIntegrityTokenRequest build() {
        return new StandardIntegrityTokenRequest(requestHash);
      }
    }
  }

  public static final class StandardIntegrityToken {
    private final String token;

    StandardIntegrityToken(String token) {
      this.token = token;
    }

    public String token() {
      return token;
    }
  }
}
