/*
 * Builds the signed header map and the gateway URLs for sending a request through an HTTP gateway.
 * buildHeaders gathers the device and user ids and reads app key, device id, token and user agent
 * from the header source. It falls back to the extension's token when that is missing and takes
 * the session id from the extension's account name. computeSignature joins these with the fixed
 * expiry, a Base64 MD5 digest of the body and the body length, then signs the result with
 * HMAC-SHA256 keyed by that session id. The URL builders pick a pre-release host when the
 * extension's default URI host contains "pre", then append the request payload.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Base64;

import com.selrovel.protocol.android.Extension;
import com.selrovel.protocol.util.AndroidUtils;
import com.selrovel.protocol.util.StringUtils;

import java.net.URI;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class LwpRequestSigner {
    public Extension extension;
    public HeaderSource sessionInfo;
    public static final String QUIC_PROXY_URL = "https://draft29.quic-proxy.example/http2lwp/v1";
    public static final String QUIC_PROXY_PRE_URL = "https://draft29.quic-proxy-pre.example/http2lwp/v1";
    public static final String HTTP2LWP_URL = "https://http2lwp.example/v1";
    public static final String PRE_HTTP2LWP_URL = "https://pre-http2lwp.example/v1";
    
    public static final String HMAC_ALGORITHM = "HmacSHA256";
    public static final int MAX_BODY_SIZE = 1024 * 1024; // MAX body size to sign
    public static final int HALF_BODY_SIZE = MAX_BODY_SIZE / 2;
    /**
     * Sent as the expired header and also signed as part of the string in computeSignature.
     */
    public static final long EXPIRE_SECONDS = 60;      // MAX expired time
    public static final String TRUE_VALUE = "true";
    public static final String KEY_UID = "uid";
    public static final String KEY_SIG = "sig";
    public static final String KEY_MID = "mid";
    public static final String KEY_EXPIRED = "expired";
    public static final String KEY_DT = "dt";
    public static final String KEY_APP_KEY = "appkey";
    public static final String KEY_DID = "did";
    public static final String KEY_USER_AGENT = "User-Agent";
    public static final int ZERO = 0;
    
    public static final int ERROR_CODE_700000 = 700000;
    public static final int ERROR_CODE_700001 = 700001;
    public static final int ERROR_CODE_700002 = 700002;
    public static final int ERROR_CODE_700003 = 700003;
    public static final int ERROR_CODE_700004 = 700004;
    public static final int ERROR_CODE_700005 = 700005;
    public static final int ERROR_CODE_700006 = 700006;
    public static final int ERROR_CODE_700007 = 700007;
    public static final int ERROR_CODE_700008 = 700008;
    public static final int ERROR_CODE_700009 = 700009;

    /**
     * Convert a byte array to Hex string
     */
    public static String toHex(byte[] bArray) {
        // Each byte is masked to 0..255 and padded to two hex digits, so the output has twice as
        // many characters as there are input bytes; for example 0x0A gives "0a".
        String hexStr = "";
        for (int i = 0; i < bArray.length; i++) {
            String hex = Integer.toHexString(bArray[i] & 0xFF);
            if (hex.length() == 1)
                hexStr += "0";
            hexStr += hex;
        }
        return hexStr;
    }

    public LwpRequestSigner(HeaderSource headerSource, Extension extension) {
        this.sessionInfo = headerSource;
        this.extension = extension;
    }

    /**
     * Sign the string with HmacSHA256
     */
    public final String hmacSha256(String s2sign, String signKey) {
        try {
            // A null or empty input or key yields null rather than a signature, and so does any
            // exception from the Mac setup, which is printed.
            if (TextUtils.isEmpty(s2sign) || TextUtils.isEmpty(signKey)) {
                return null;
            }
            Mac mac = Mac.getInstance(HMAC_ALGORITHM);
            // The key and the input are both turned into bytes with the platform default charset.
            SecretKeySpec secret = new SecretKeySpec(signKey.getBytes(), HMAC_ALGORITHM);
            mac.init(secret);
            byte[] digest = mac.doFinal(s2sign.getBytes());
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Get MD5 signature of bytes
     */
    public final byte[] md5(byte[] bytes) {
        try {
            // Returns null when no MD5 provider is available.
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(bytes);
            return md.digest();
        } catch (NoSuchAlgorithmException e) {

        }
        return null;
    }

    /**
     * Get signature of request body; large bodies are digested by their head and tail only
     */
    public final String encodeBodyDigest(byte[] body) {
        if (body == null) {
            return null;
        }
        // Bodies over 1 MiB are digested from their first and last 512 KiB only; for example, a 3
        // MiB body hashes bytes 0..524287 followed by its final 524288 bytes.
        if (body.length > MAX_BODY_SIZE) { 
            byte[] merge = new byte[MAX_BODY_SIZE];
            System.arraycopy(body, 0, merge, 0, HALF_BODY_SIZE);
            System.arraycopy(body, (body.length - HALF_BODY_SIZE), merge, HALF_BODY_SIZE, HALF_BODY_SIZE);
            return Base64.encodeToString(md5(merge), Base64.NO_WRAP);
        }

        // Bodies of up to exactly 1 MiB, empty ones included, are hashed whole.
        return Base64.encodeToString(md5(body), Base64.NO_WRAP);
    }

    /**
     * Compute signature by http request
     */
    public final String computeSignature(String appKey, String mid, String uid, String token, String lwpSid,
            String deviceId, long expiresSeconds, byte[] body, int bodyLength) {
        String sig = null;
        String bodyDigest = encodeBodyDigest(body);
        // A null body gives a null digest, which is replaced by an empty segment so the string
        // keeps all of its separators.
        if (TextUtils.isEmpty(bodyDigest)) { 
            bodyDigest = "";
        }

        // Fields are joined with "&" in this fixed order: app key, mid, uid, expiry, token,
        // session id, device id, body digest, body length. Reordering them changes every
        // signature.
        String s2sign = StringUtils.concat(appKey, "&", mid, "&", uid, "&", expiresSeconds, "&", token, 
                    "&", lwpSid, "&", deviceId, "&", bodyDigest
                    , "&", bodyLength);
        // The session id is the HMAC key; when it is null or empty, hmacSha256 returns null and
        // the sig header is null.
        sig = hmacSha256(s2sign, lwpSid);
        return sig;
    }

    /**
     * Build http headers
     */
    public Map<String, String> buildHeaders(HttpRequest2 request) {
        String cacheRequest;
        if (request == null) { 
            return null;
        }
        boolean isZip = false;
        cacheRequest = request.getHeader("zip");
        // Zip is requested only when the request's zip header is exactly "true" and the
        // ZIP_ALLOWED attribute is set.
        isZip = TRUE_VALUE.equals(cacheRequest) && request.getBooleanOrDefault(AttributeKeys.ZIP_ALLOWED, false);
        String token = null;
        String lwpSid = null;
        String deviceId = null;
        String appKey = null;
        String mid = null;
        String uid = null;
        String userAgent = null;

        int bodyLength = request.body == null ? ZERO :
                request.body.length;
        byte[] body = request.body;
        mid = AndroidUtils.getDeviceId();
        uid = AndroidUtils.getUserId();
        // Everything from the first "@" on is dropped; for example "1234@host" becomes "1234".
        int index = uid.indexOf("@");
        if (index >= 0) {
            uid = uid.substring(ZERO, index);
        }
        
        if (sessionInfo != null) {
            // The header-source keys app-key, did, token and ua feed the appkey, did and
            // User-Agent headers, and the token goes into the signature.
            Map<String, String> headers = (HashMap<String, String>)sessionInfo.getParams();
            appKey = headers.get("app-key");
            deviceId = headers.get("did");
            token = headers.get("token");
            userAgent = headers.get("ua");
        }

        if (extension != null) {
            // The extension token is used only when the header source gave none.
            token = TextUtils.isEmpty(token) ? extension.getToken() : token;
            lwpSid = extension.getAccountName();
        }
        String sig = computeSignature(appKey, mid, uid, token, lwpSid, deviceId, EXPIRE_SECONDS, body, bodyLength);
        // The fixed headers go in first, so request headers with the same names cannot replace
        // them in the loop below.
        Map<String, String> resultMap = PairMaps.newMapOfPairs(KEY_UID, uid, KEY_MID, mid);
        resultMap.put(KEY_EXPIRED, String.valueOf(EXPIRE_SECONDS));
        resultMap.put(KEY_DT, request.getHeader(KEY_DT));
        
        resultMap.put(KEY_DID, deviceId);
        resultMap.put(KEY_APP_KEY, appKey);
        resultMap.put(KEY_SIG, sig);
        resultMap.put(KEY_USER_AGENT, userAgent);

        if (isZip) {
            resultMap.put("zip", TRUE_VALUE);
        }
        
        Map<String, List<String>> headers2 = request.headers;

        if (headers2 != null && !headers2.isEmpty()) {
            Iterator<Map.Entry<String, List<String>>> iterator = request.headers.entrySet().iterator();
            Map.Entry<String, List<String>> entry = null;
            while (iterator.hasNext()) {
                entry = iterator.next();
                String key = entry.getKey();
                // Only the first value of each request header is kept, and keys with empty or null
                // value lists are skipped.
                if (!TextUtils.isEmpty(key) && !resultMap.containsKey(key)) {
                    List<String> value = entry.getValue();
                    if (value != null && !value.isEmpty()) {
                        resultMap.put(key, value.get(0));
                    }
                }
            }
        }

        return resultMap;
    }

    /**
     * Return http request url using the http2lwp gateway
     */
    public String buildHttpUrl(HttpRequest2 request) {
        String url = HTTP2LWP_URL;
        if (request == null) {
            return null;
        }
        URI wuri = null;
        // The inner assignment stores the default URI before its host is checked for "pre".
        if (extension != null && null != extension.getDefaultUri() && !TextUtils.isEmpty((wuri = extension.getDefaultUri()).getHost())
                && wuri.getHost().contains("pre")) {
            url = PRE_HTTP2LWP_URL;
        }
        // The payload is appended directly to the chosen gateway base URL.
        return StringUtils.concat(url, request.payload);
    }

    /**
     * Return http request url using quic
     */
    public String buildQuicUrl(HttpRequest2 request) {
        String quicUrl = QUIC_PROXY_URL;
        if (request == null) {
            return null;
        }
        URI wuri = null;
        // Same pre-release check as buildHttpUrl, choosing the quic proxy host instead.
        if (extension != null && null != extension.getDefaultUri() && !TextUtils.isEmpty((wuri = extension.getDefaultUri()).getHost())
                && wuri.getHost().contains("pre")) {
            quicUrl = QUIC_PROXY_PRE_URL;
        }
        return StringUtils.concat(quicUrl, request.payload);
    }
}
