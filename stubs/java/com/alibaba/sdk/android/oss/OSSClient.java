/*
 * Stand-in for the Aliyun OSS Android SDK (not served by a public registry as a usable artifact here):
 * only the members the app calls; putObject does a real signed (OSS header signature, HMAC-SHA1) PUT
 * of one file over OkHttp.
 */
package com.alibaba.sdk.android.oss;

import android.content.Context;
import android.util.Base64;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSink;

public class OSSClient {
    private static final String CONTENT_TYPE = "application/octet-stream";
    private static final Pattern ERROR_CODE = Pattern.compile("<Code>([^<]*)</Code>");
    private static final Pattern ERROR_MESSAGE = Pattern.compile("<Message>([^<]*)</Message>");

    private final String scheme;
    private final String host;
    private final OSSFederationCredentialProvider credentialProvider;
    private final ClientConfiguration configuration;
    private final OkHttpClient httpClient;

    public OSSClient(Context context, String endpoint, OSSFederationCredentialProvider credentialProvider,
                     ClientConfiguration configuration) {
        String trimmed = endpoint == null ? "" : endpoint.trim();
        int schemeEnd = trimmed.indexOf("://");
        this.scheme = schemeEnd >= 0 ? trimmed.substring(0, schemeEnd) : "https";
        String rest = schemeEnd >= 0 ? trimmed.substring(schemeEnd + 3) : trimmed;
        this.host = rest.endsWith("/") ? rest.substring(0, rest.length() - 1) : rest;
        this.credentialProvider = credentialProvider;
        this.configuration = configuration != null ? configuration : new ClientConfiguration();
        // Only the two timeouts are taken from the configuration; maxConcurrentRequest and
        // customPathPrefixEnable, which the SDK applies, change nothing here.
        this.httpClient = new OkHttpClient.Builder()
            .connectTimeout(this.configuration.getConnectionTimeout(), TimeUnit.MILLISECONDS)
            .readTimeout(this.configuration.getSocketTimeout(), TimeUnit.MILLISECONDS)
            .writeTimeout(this.configuration.getSocketTimeout(), TimeUnit.MILLISECONDS)
            .build();
    }

    public PutObjectResult putObject(PutObjectRequest request) throws ClientException, ServiceException {
        File file = new File(request.getUploadFilePath());
        if (!file.isFile()) {
            throw new ClientException("upload file does not exist: " + request.getUploadFilePath());
        }
        // The token is fetched once per call and its expiration is never checked, so every retry
        // below signs with it; the SDK instead asks its provider for a valid token, refreshing one
        // that is about to expire.
        OSSFederationToken token = credentialProvider.getFederationToken();
        if (token == null) {
            throw new ClientException("no federation token");
        }
        IOException lastError = null;
        for (int attempt = 0; attempt <= Math.max(0, configuration.getMaxErrorRetry()); attempt++) {
            try {
                return putOnce(request, file, token);
            } catch (IOException error) {
                lastError = error;
            }
        }
        throw new ClientException(lastError.getMessage() != null ? lastError.getMessage() : "OSS put failed", lastError);
    }

    private PutObjectResult putOnce(PutObjectRequest request, File file, OSSFederationToken token)
            throws IOException, ServiceException, ClientException {
        String bucket = request.getBucketName();
        String key = request.getObjectKey();
        String date = httpDate();
        String securityToken = token.getSecurityToken();
        StringBuilder toSign = new StringBuilder("PUT\n\n").append(CONTENT_TYPE).append('\n').append(date).append('\n');
        if (securityToken != null && !securityToken.isEmpty()) {
            toSign.append("x-oss-security-token:").append(securityToken).append('\n');
        }
        toSign.append('/').append(bucket).append('/').append(key);
        Request.Builder builder = new Request.Builder()
            .url(scheme + "://" + (pathStyle(host) ? host + "/" + bucket : bucket + "." + host) + "/" + encodeKey(key))
            .header("Date", date)
            .header("Authorization", "OSS " + token.getTempAK() + ":" + sign(token.getTempSK(), toSign.toString()))
            .put(new FileBody(file, request));
        if (securityToken != null && !securityToken.isEmpty()) {
            builder.header("x-oss-security-token", securityToken);
        }
        try (Response response = httpClient.newCall(builder.build()).execute()) {
            if (response.isSuccessful()) {
                return new PutObjectResult(response.code(), response.header("ETag"));
            }
            ResponseBody body = response.body();
            String text = body != null ? body.string() : "";
            throw new ServiceException(response.code(), find(ERROR_MESSAGE, text, response.message()),
                find(ERROR_CODE, text, null));
        }
    }

    /** An endpoint on this machine or at an address names the bucket in the path, not the host name. */
    private static boolean pathStyle(String host) {
        String name = host.replaceFirst(":\\d+$", "");
        return name.equals("localhost") || name.startsWith("[") || name.matches("[0-9.]+");
    }

    private static String find(Pattern pattern, String text, String fallback) {
        Matcher matcher = pattern.matcher(text);
        return matcher.find() ? matcher.group(1) : fallback;
    }

    private static String httpDate() {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date());
    }

    private static String encodeKey(String key) throws IOException {
        StringBuilder out = new StringBuilder();
        for (String segment : key.split("/", -1)) {
            if (out.length() > 0 || key.startsWith("/")) out.append('/');
            out.append(URLEncoder.encode(segment, "UTF-8").replace("+", "%20"));
        }
        return out.toString();
    }

    private static String sign(String secret, String text) throws ClientException {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception error) {
            throw new ClientException("signing failed", error);
        }
    }

    /** The file's bytes, reporting progress to the request's callback. */
    private static final class FileBody extends RequestBody {
        private final File file;
        private final PutObjectRequest request;

        FileBody(File file, PutObjectRequest request) {
            this.file = file;
            this.request = request;
        }

        @Override
        public MediaType contentType() {
            return MediaType.parse(CONTENT_TYPE);
        }

        @Override
        public long contentLength() {
            return file.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long total = file.length();
            long sent = 0;
            byte[] buffer = new byte[8192];
            OSSProgressCallback<PutObjectRequest> callback = request.getProgressCallback();
            try (InputStream input = new FileInputStream(file)) {
                int read;
                while ((read = input.read(buffer)) != -1) {
                    sink.write(buffer, 0, read);
                    sent += read;
                    if (callback != null) callback.onProgress(request, sent, total);
                }
            }
        }
    }
}
