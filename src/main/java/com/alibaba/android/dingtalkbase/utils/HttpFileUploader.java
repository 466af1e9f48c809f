/*
 * Uploads one local file as a multipart/form-data POST and reports the outcome through
 * IUploadCallback. uploadFile checks its string arguments on the caller's thread, then passes the
 * rest of the work to a Runnable started through AndTools.createThread. That Runnable checks that
 * the file exists and builds the part header and closing boundary in memory. It then streams the
 * header, the file bytes and the trailer under a fixed Content-Length and reads the response body
 * into one string. onError receives the negative ERROR_ codes, onResponse the HTTP status, and
 * once the Runnable has found the file it deletes it whatever the result.
 */
package com.alibaba.android.dingtalkbase.utils;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.utils.ByteArrayPool;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

public class HttpFileUploader {
    public static final String TAG = HttpFileUploader.class.getSimpleName();
    public static final int CONNECT_TIMEOUT = 30000;
    /**
     * Separates the multipart parts; it appears in the request's Content-Type header, in every
     * part delimiter and in the closing trailer, so all three must carry the same value.
     */
    public static final String BOUNDARY = "----WebKitFormBoundaryT1HoybnYeFOGFlBR";
    public static final String CHARSET = "UTF-8";
    public static final String HTTPS_PREFIX = "https://";
    public static final String VIDEO_TYPE = "video";
    public static final int BUFFER_SIZE = 1024;

    /**
     * Negative codes passed only to onError, kept apart from HTTP status codes, which only ever go
     * to onResponse.
     */
    public static final int ERROR_EXCEPTION = -100;
    public static final int ERROR_INVALID_PARAM = -101;
    public static final int ERROR_FILE_NOT_FOUND = -102;

    public static String getTag() {
        return TAG;
    }

    /**
     * Argument errors are reported synchronously from uploadFile; every other result is delivered
     * from inside the Runnable started by AndTools.createThread.
     */
    public interface IUploadCallback {
        void onResponse(final int responseCode, final String responseMessage);

        void onError(final int errorCode, final String errorMessage);
    }

    /**
     * With a null callback, errors are only traced and then dropped.
     */
    public static void notifyError(final int errorCode, final String errorMessage, IUploadCallback callback){
        if(callback != null){
            callback.onError(errorCode, errorMessage);
        }
    }

    /**
     * Forwards to notifyError and adds no behaviour of its own.
     */
    public static void reportError(final int errorCode, final String errorMessage, IUploadCallback callback){
        notifyError(errorCode, errorMessage, callback);
    }

    /**
     * Only IOException is swallowed; the finally block below calls this on streams that may
     * already be closed, so a second close must not abort the rest of the cleanup.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Passing 0 as the timeout makes uploadFile fall back to CONNECT_TIMEOUT.
     */
    public static void uploadVideo(final String filePath,
                               final String reqUrl,
                               final Map<String, String> headers,
                               final Map<String, String> params,
                               final String fileName,
                               final IUploadCallback callback){

        uploadFile(filePath, reqUrl, headers, params, VIDEO_TYPE, fileName, 0, callback);

    }

    public static void uploadVideoWithTimeout(final String filePath,
                                   final String reqUrl,
                                   final Map<String, String> headers,
                                   final Map<String, String> params,
                                   final String fileName,
                                   final int connectTimeOut,
                                   final IUploadCallback callback){

        uploadFile(filePath, reqUrl, headers, params, VIDEO_TYPE, fileName, connectTimeOut, callback);

    }

    /**
     * 上传结束后（无论成功与否）会删除本地文件
     *
     * @param filePath 待上传视频文件路径
     * @param reqUrl 上传的URL地址
     * @param headers 上传HTTP的header,格式为Map<key, value>
     * @param params 上传的body参数,格式为Map<key, value>
     * @param uploadType 上传的文件类型， 例如: video
     * @param fileName 上传文件的名称
     * @param connectTimeOut 连接超时时间(毫秒)，小于等于0时使用默认值
     * @param callback 上传结果的回调接口
     */
    public static void uploadFile(final String filePath,
                               final String reqUrl,
                               final Map<String, String> headers,
                               final Map<String, String> params,
                               final String uploadType,
                               final String fileName,
                               final int connectTimeOut,
                               final IUploadCallback callback){

        // These four checks run before any thread starts and return without deleting anything, so
        // an invalid call leaves the local file in place.
        if(TextUtils.isEmpty(filePath)){
            TraceUtils.trace("dingtalkbase", TAG, "filePath is null");
            notifyError(ERROR_INVALID_PARAM, "filePath is null", callback);
            return;
        }

        if(TextUtils.isEmpty(reqUrl)){
            TraceUtils.trace("dingtalkbase", TAG, "reqUrl is null");
            notifyError(ERROR_INVALID_PARAM, "reqUrl is null", callback);
            return;
        }

        if(TextUtils.isEmpty(uploadType)){
            TraceUtils.trace("dingtalkbase", TAG, "uploadType is null");
            notifyError(ERROR_INVALID_PARAM, "uploadType is null", callback);
            return;
        }

        if(TextUtils.isEmpty(fileName)){
            TraceUtils.trace("dingtalkbase", TAG, "uploadName is null");
            notifyError(ERROR_INVALID_PARAM, "uploadName is null", callback);
            return;
        }

        // The caller returns at once; everything below runs inside this Runnable and reports back
        // only through the callback.
        AndTools.createThread(TAG).start(new Runnable() {
            @Override
            public void run() {
                File file = new File(filePath);
                TraceUtils.trace("dingtalkbase", TAG, StringUtils.concat2("filePath:",
                        filePath, ", file: ", file.getAbsolutePath()));

                // This return sits before the try, so the finally that deletes the file does not
                // run here.
                if (!file.exists()) {
                    TraceUtils.trace("dingtalkbase", TAG, "file not exist");
                    notifyError(ERROR_FILE_NOT_FOUND, "file not exist", callback);
                    return;
                }

                try {
                    DDStringBuilder builder = new DDStringBuilder();
                    // Each form field becomes its own part: a "--" + BOUNDARY line, a
                    // Content-Disposition with the key as name, a blank line, then the value and
                    // CRLF. E.g. {"uid":"42"} adds a part whose body line is "42". The map's
                    // iteration order decides the order of the parts.
                    if (params != null && !params.isEmpty()) {
                        for (String key:params.keySet()){
                            String value = params.get(key).toString();
                            builder.append("--");
                            builder.append(BOUNDARY);
                            builder.append("\r\n");
                            builder.append("Content-Disposition: form-data; name="
                                    +"\""+key+"\""+"\r\n");
                            builder.append("\r\n");
                            builder.append(value+ "\r\n");
                        }
                    }
                    builder.append("--");
                    builder.append(BOUNDARY);
                    builder.append("\r\n");
                    // The file part uses fileName as the form field name and the on-disk name from
                    // File.getName() as the filename.
                    builder.append("Content-Disposition: form-data; name="
                            +"\""+fileName+"\""+"; filename="+"\""+file.getName()+"\""+"\r\n");

                    // Only the video type gets a part Content-Type line; any other uploadType
                    // sends the file part without one.
                    if(TextUtils.equals(uploadType,VIDEO_TYPE)){
                        builder.append("Content-Type: video/mp4;"+"\r\n");
                    }

                    // This blank line ends the file part's headers, and the raw file bytes follow
                    // it directly. Header and trailer are encoded to UTF-8 here so their exact
                    // byte lengths are known for Content-Length.
                    builder.append("\r\n");
                    byte[] fileHead = builder.toString().getBytes(CHARSET);
                    byte[] endData = ("\r\n--" + BOUNDARY + "--\r\n").getBytes(CHARSET);

                    URL url = new URL(reqUrl);
                    HttpURLConnection conn;
                    if(reqUrl.startsWith(HTTPS_PREFIX)){
                        conn = (HttpsURLConnection) url.openConnection();
                    } else {
                        conn = (HttpURLConnection) url.openConnection();
                    }
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
                    // Fixed-length streaming sends the body without buffering it all, but the
                    // bytes written must then total exactly this value. The header, file and
                    // trailer written below must therefore match what is measured here. E.g. a
                    // 300-byte header, a 10,000-byte file and the 46-byte trailer give 10346.
                    long contentLength = fileHead.length + file.length() + endData.length;
                    conn.setRequestProperty("Content-Length", String.valueOf(contentLength));
                    conn.setFixedLengthStreamingMode(contentLength);
                    // Caller headers are applied after Content-Type and Content-Length, so a
                    // caller value under either key replaces the one set above.
                    if(headers != null && !headers.isEmpty()) {
                        Set<String> headSet = headers.keySet();
                        for (String key : headSet) {
                            String value = headers.get(key).toString();
                            conn.setRequestProperty(key, value);
                        }
                    }
                    // These two are set after the caller's headers, so they replace any caller
                    // value under the same keys.
                    conn.setRequestProperty("accept","*/*");
                    conn.setRequestProperty("connection", "Keep-Alive");
                    conn.setDoOutput(true);
                    if (connectTimeOut > 0) {
                        conn.setConnectTimeout(connectTimeOut);
                    } else {
                        conn.setConnectTimeout(CONNECT_TIMEOUT);
                    }

                    // Getting the output stream opens the connection; a failure here, or anywhere
                    // else before the inner try, is caught by the outer catch.
                    OutputStream out = conn.getOutputStream();
                    InputStream fileInputStream = null;
                    BufferedReader reader = null;

                    byte[] temp = null;
                    try {
                        fileInputStream = new FileInputStream(file);
                        out.write(fileHead);
                        temp = ByteArrayPool.getBuf(BUFFER_SIZE);
                        int length = 0;
                        // Copies the file in chunks through a pooled buffer, which the inner
                        // finally returns to ByteArrayPool on every path once it was taken.
                        while ((length = fileInputStream.read(temp)) != -1) {
                            out.write(temp, 0, length);
                        }
                        out.write(endData);
                        out.flush();
                        // The streams are closed here on success and again quietly in the finally,
                        // which covers the paths where an exception skips these lines.
                        fileInputStream.close();
                        out.close();

                        // log the response status
                        final int responseCode = conn.getResponseCode();
                        final String responseMsg = conn.getResponseMessage();
                        TraceUtils.trace("dingtalkbase", TAG, StringUtils.concat2("url:", reqUrl,
                                ", responseCode:", String.valueOf(responseCode), ", responseMessage:", responseMsg));

                        // For an HTTP error status HttpURLConnection throws from getInputStream,
                        // so such responses end in onError with ERROR_EXCEPTION rather than in
                        // onResponse.
                        reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                        String line = null;
                        String UploadVideoResult = "";
                        // Lines are joined with their line breaks dropped, so a multi-line body
                        // arrives as a single line.
                        while ((line = reader.readLine()) != null) {
                            UploadVideoResult += line;
                        }
                        reader.close();
                        conn.disconnect();

                        // An exception thrown by onResponse is caught just below and then also
                        // reported through onError.
                        if (callback != null) {
                            callback.onResponse(responseCode, UploadVideoResult);
                        }

                    } catch (Exception ex) {
                        // Failures from writing the body through reading the response are reported
                        // here and not rethrown, so the outer catch does not report them again.
                        TraceUtils.trace("dingtalkbase", TAG, StringUtils.concat2("exception detail: ", ex.getMessage()));
                        notifyError(ERROR_EXCEPTION, ex.getMessage(), callback);
                    } finally {
                        if (temp != null) {
                            ByteArrayPool.returnBuf(temp);
                        }
                        closeQuietly(fileInputStream);
                        closeQuietly(out);
                        closeQuietly(reader);
                        // On success this is a second disconnect; when an exception was thrown it
                        // is the only one.
                        conn.disconnect();
                    }
                } catch (Exception e) {
                    TraceUtils.trace("dingtalkbase", TAG, StringUtils.concat2("exception detail: ", e.getMessage()));
                    notifyError(ERROR_EXCEPTION, e.getMessage(), callback);
                } finally {
                    // Runs after both success and failure once the file passed the existence
                    // check, so the source file is removed even when the upload failed; the delete
                    // result is only traced.
                    if (file.exists()) {
                        boolean result = file.delete();
                        TraceUtils.trace("dingtalkbase", TAG, StringUtils.concat2("delete file result: ", String.valueOf(result)));
                    }
                }
            }
        });
    }
}
