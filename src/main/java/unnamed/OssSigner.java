/*
 * Signs OSS requests in two ways. handle picks a token according to the type of the context's
 * credential provider and writes an absolute expiry into Date. It then signs the string
 * SignUtils.a builds from the request, resource path and that expiry, and adds Expires, Signature,
 * OSSAccessKeyId and, when the token has one, security-token. addSignature signs the same kind of
 * string without an expiry, using the token's temporary secret with HMAC-SHA1, and writes the
 * result into Authorization.
 */
package unnamed;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.DateUtil;
import com.alibaba.sdk.android.oss.common.utils.SignUtils;
import com.alibaba.sdk.android.oss.internal.RequestMessage;
import com.alibaba.sdk.android.oss.signer.HmacSHA1Signature;

public class OssSigner extends OssRequestSigner{

    public OssSigner(SignerContext context) {
        super(context);
    }

    @Override
    public void handle(RequestMessage request) throws Exception {
        FederationToken token = null;
        // token stays null unless one of these provider types matches.
        FederationTokenProvider provider = context.getCredentialProvider();
        if (provider instanceof OSSFederationCredentialProvider) {
            token = ((OSSFederationCredentialProvider) provider).getValidFederationToken();
        } else if (provider instanceof FederationCredentialProvider) {
            token = provider.getFederationToken();
        } else if (provider instanceof FederationCredentials) {
            FederationCredentials fedCredentials = (FederationCredentials) provider;
            // A plain key pair is wrapped in a token built with null and 0 as its last two
            // arguments.
            token = new FederationToken(fedCredentials.getAccessKey(), fedCredentials.getSecretKey(),
                    null, 0);
        }

        String resourcePath = context.getResourcePath();
        // The expiry is the current time from DateUtil.f() divided by 1000, plus the context's
        // expiration. For example, if f() returns 5,000,000 and expiration is 300, expires is
        // "5300".
        long currentTime = DateUtil.f() / 1000;
        String expires = String.valueOf(context.getExpiration() + currentTime);
        // The same expiry string is passed to SignUtils.a below, so the signed value matches the
        // one sent.
        request.a("Date", expires);

        // Only tokens that carry a security token add one, so a plain key pair sends none.
        if (token != null && token.hasSecurityToken()) {
            request.k("security-token", token.getSecurityToken());
        }

        String contentMD5 = request.u().toString();
        String stringToSign = SignUtils.a(contentMD5, resourcePath, request, expires);

        String signature = "";
        String ak = "";

        if (provider instanceof OSSCustomSignerCredentialProvider) {
            try {
                // The provider's result is split on ":": the part before it, minus its first four
                // characters, is the access key, and the part after it is the signature. For
                // example, "ABCDkey:sig" gives ak "key" and signature "sig". Any failure,
                // including a string without ":", is rethrown as ClientException.
                String res = ((OSSCustomSignerCredentialProvider) provider).a(stringToSign);
                ak = res.split(":")[0].substring(4);
                signature = res.split(":")[1];
            } catch (Exception e) {
                throw new ClientException(e.getMessage(), e);
            }
        } else {
            // Needs a token from one of the branches above.
            ak = token.getTempAk();
            String sk = token.getTempSk();
            signature = new HmacSHA1Signature().b(sk, stringToSign);
        }

        request.k("Expires", expires);
        request.k("Signature", signature);
        request.k("OSSAccessKeyId", ak);

    }

    @Override
    public void addSignature(RequestMessage request, FederationToken token) {
        String ak = token.getTempAk();
        String sk = token.getTempSk();

        String content = buildStringToSign(request);
        String signature = null;
        signature = new HmacSHA1Signature().b(sk, content);

        request.a("Authorization", SignUtils.d(ak, signature));
    }

    @Override
    public String buildStringToSign(RequestMessage request) {
        // Passes null where handle passes the expiry string.
        String resourcePath = context.getResourcePath();
        String stringToSign =
                SignUtils.a(request.u().toString(), resourcePath, request, null);
        return stringToSign;
    }

    /**
     * The int argument is ignored.
     */
    public OssSigner(SignerContext context, int i) {
        super(context);
    }
}
