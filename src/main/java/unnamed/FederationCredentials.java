/*
 * Holds an access key and a secret key as a FederationTokenProvider whose getFederationToken
 * always returns null.
 */
package unnamed;

@Deprecated
public class FederationCredentials
        implements FederationTokenProvider {
    public String accessKey;
    public String secretKey;

    public FederationCredentials(String accessKeyId, String secretKey) {
        // Both arguments are trimmed here and must not be null; the setters store values
        // untrimmed.
        setAccessKey(accessKeyId.trim());
        setSecretKey(secretKey.trim());
    }

    public String getAccessKey() {
        return this.accessKey;
    }

    public String getSecretKey() {
        return this.secretKey;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    @Override
    public FederationToken getFederationToken() {
        return null;
    }
}
