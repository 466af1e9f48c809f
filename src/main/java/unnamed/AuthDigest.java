package unnamed;

/**
 * The host digest AuthServiceWrapper.computeDigest gives: the host name signed with the secret
 * key by the app's one request signature (HmacSHA256, Base64), as LwpRequestSigner signs requests;
 * null for an empty host or key.
 */
public final class AuthDigest {
    private AuthDigest() {
    }

    public static String compute(String secretKey, String hostName) {
        return new LwpRequestSigner(null, null).hmacSha256(hostName, secretKey);
    }
}
