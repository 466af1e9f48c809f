/*
 * Signs OSS requests. handle obtains a token from the context's credential provider and stamps a
 * Date header. It then either has a custom signer provider sign the buildStringToSign result into
 * Authorization, or adds the security token and leaves the signature to the subclass's
 * addSignature. Both factories pick SignerV4 for SignVersion.V4 and SignerV1 otherwise, null
 * included.
 */
package unnamed;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.DateUtil;
import com.alibaba.sdk.android.oss.internal.RequestMessage;
import com.alibaba.sdk.android.oss.signer.SignVersion;

import java.util.Date;

public abstract class OssRequestSigner implements RequestMessageHandler, RequestInterceptor2 {

    public final SignerContext context;

    public OssRequestSigner(SignerContext context) {
        this.context = context;
    }

    public static RequestInterceptor2 createSigner(SignVersion signVersion, SignerContext context) {
        if (SignVersion.V4.equals(signVersion)) {
            return new SignerV4(context, 0);
        }
        return new SignerV1(context, 0);
    }

    public static RequestMessageHandler createRequestSigner(SignVersion signVersion, SignerContext context) {
        if (SignVersion.V4.equals(signVersion)) {
            return new SignerV4(context, 0);
        }
        return new SignerV1(context, 0);
    }

    @Override
    public void handle(RequestMessage request) throws Exception {

        // When C() is false the request is left unsigned.
        if (!request.C()) {
            return;
        }

        //获取执行认证的方法校验provider
        FederationTokenProvider provider = context.getCredentialProvider();
        // How the token is obtained depends on the provider type: OSS federation providers give a
        // valid token, other federation providers give their current one, and
        // FederationCredentials are wrapped from their access and secret keys. Any other provider
        // leaves it null.
        FederationToken federationToken = null;
        if (provider instanceof OSSFederationCredentialProvider) {
            federationToken = ((OSSFederationCredentialProvider) provider).getValidFederationToken();
        } else if (provider instanceof FederationCredentialProvider) {
            federationToken = provider.getFederationToken();
        } else if (provider instanceof FederationCredentials) {
            FederationCredentials credentials = (FederationCredentials)provider;
            federationToken = new FederationToken(credentials.getAccessKey(), credentials.getSecretKey(), null, 0L);
        }

        //添加日期
        addDateHeader(request);

        //签名验证
        if (provider instanceof  OSSCustomSignerCredentialProvider) {
            // The custom-signer path needs no token. Any signing failure is rethrown as
            // ClientException with the same message, and no security token is added.
            try {
                //添加签名
                String contentToSign = buildStringToSign(request);
                String signedContent = ((OSSCustomSignerCredentialProvider) provider).a(contentToSign);
                //签名内容添加到Authorization
                request.a("Authorization", signedContent);
            } catch (Exception ex) {
                throw new ClientException(ex.getMessage(), ex);
            }
            return;
        }

        // Without a token this fails after the Date header has already been set on the request.
        if (federationToken == null){
            OSSLog.j("Can't get a federation token");
            throw new ClientException("Can't get a federation token");
        }

        //添加token
        addSecurityToken(request, federationToken);
        //添加秘钥等信息
        addSignature(request, federationToken);
    }
    //添加日期
    public void addDateHeader(RequestMessage request) {
        Date now = new Date();
        // A nonzero DateUtil.f() value replaces the local clock time before formatting.
        long serverDate = DateUtil.f();
        if (serverDate != 0) {
            now.setTime(serverDate);
        }
        request.e().put("Date", DateUtil.d(now));
    }

    public void addSecurityToken(RequestMessage request, FederationToken federationToken) {
        // The header is added only when the token carries a security token and request.I() is
        // false.
        if (federationToken.hasSecurityToken() && !request.I()) {
            request.a("x-oss-security-token", federationToken.getSecurityToken());
        }
    }


    /**
     * The string returned here is also the text a custom signer provider signs.
     */
    public abstract String buildStringToSign(RequestMessage request);
    public abstract void addSignature(RequestMessage request, FederationToken federationToken);
}
