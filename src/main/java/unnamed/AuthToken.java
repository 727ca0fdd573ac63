/*
 * Splits a string beginning with "gauth|" into an inner token and an auth map, both read from the
 * JSON after the prefix. Strings without that prefix yield null rather than an error.
 */
package unnamed;

import java.io.IOException;
import java.util.Map;

public final class AuthToken {
  public final String token;
  public final Map<String, Object> auth;

  public AuthToken(String token, Map<String, Object> auth) {
    this.token = token;
    this.auth = auth;
  }

  public static AuthToken parseGauthToken(String token) {
    if (!token.startsWith("gauth|")) {
      return null;
    }

    String gauthToken = token.substring("gauth|".length());
    try {
      // JSON read failures surface as an unchecked RuntimeException, not as null.
      Map<String, Object> tokenData = (Map<String, Object>) JsonHelper.parseJson(gauthToken);
      String innerToken = (String) tokenData.get("token");
      Map<String, Object> auth = (Map<String, Object>) tokenData.get("auth");
      return new AuthToken(innerToken, auth);
    } catch (IOException e) {
      throw new RuntimeException("Failed to parse gauth token", e);
    }
  }

  public final String getToken() {
    return token;
  }

  public final Map<String, Object> getAuth() {
    return auth;
  }
}
