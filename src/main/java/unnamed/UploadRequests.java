/*
 * Static helpers for a file upload: a Doraemon thread joined to the FragRequest group,
 * Base64-encoded JSON parameter strings for the init, part, complete and single-request steps, and
 * an OkHttpClient carrying an AuthInterceptor. Each JSON builder fills a JSONObject, serializes it
 * and passes the bytes through FileHashUtil.encodeBase64. MD5 digests are Base64-encoded before
 * they go into the JSON. Init and single upload describe the whole file, a part request ties one
 * chunk's MD5 to the upload id and part number, and completion sends the part count with the whole
 * file's MD5.
 */
package unnamed;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.Priority;
import com.alibaba.doraemon.threadpool.Thread;
import com.alibaba.wukong.auth.AuthInterceptor;
import com.alibaba.wukong.utils.AuthGrayUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadRequests {
    public static Thread createFragRequestThread() {
        Thread fragRequestThread = (Thread) Doraemon.getArtifact("THREAD");
        fragRequestThread.addThread2Group("FragRequest");
        fragRequestThread.setGroupConcurrents(1);
        fragRequestThread.setPriority(Priority.NORMAL);
        return fragRequestThread;
    }

    public static String buildUploadInitJson(File file) throws JSONException {
        JSONObject params = new JSONObject();
        params.put("MimeType", "zip");
        params.put("FileLen", file.length());
        params.put("AuthType", 6);
        params.put("BizType", "logBeforeLogin");
        params.put("FileName", file.getName());
        // getBytes uses the platform default charset, so a non-ASCII file name is encoded with it
        // before Base64.
        return FileHashUtil.encodeBase64(params.toString().getBytes());
    }

    public static String buildUploadCompleteJson(File file, int totalPartNumber, String uploadId) throws JSONException {
        JSONObject params = new JSONObject();
        params.put("UploadId", uploadId);
        params.put("TotalPartNumber", totalPartNumber);
        // The MD5 covers the whole file, not one part, and its bytes are Base64-encoded before the
        // whole JSON is Base64-encoded again.
        params.put("ContentMD5", FileHashUtil.encodeBase64(FileHashUtil.computeFileMd5(file)));
        return FileHashUtil.encodeBase64(params.toString().getBytes());
    }

    public static String buildUploadPartJson(byte[] partData, int partNum, String uploadId) throws JSONException {
        JSONObject params = new JSONObject();
        params.put("UploadId", uploadId);
        params.put("PartNumber", partNum);
        // Part 3 of upload U gives {UploadId: U, PartNumber: 3, ContentMD5: Base64 of the MD5 of
        // that part's bytes}.
        params.put("ContentMD5", FileHashUtil.encodeBase64(FileHashUtil.computeMd5(partData)));
        return FileHashUtil.encodeBase64(params.toString().getBytes());
    }

    /**
     * Same fields as the init JSON plus the whole-file ContentMD5, so the file can be sent in one
     * request.
     */
    public static String buildSingleUploadJson(File file) throws JSONException {
        JSONObject params = new JSONObject();
        params.put("MimeType", "zip");
        params.put("FileLen", file.length());
        params.put("AuthType", 6);
        params.put("BizType", "logBeforeLogin");
        params.put("FileName", file.getName());
        params.put("ContentMD5", FileHashUtil.encodeBase64(FileHashUtil.computeFileMd5(file)));
        return FileHashUtil.encodeBase64(params.toString().getBytes());
    }

    public static OkHttpClient createHttpClient() {
        // With this switch on, the client starts from the shared client's builder, so its settings
        // carry over and AuthInterceptor is added on top; newBuilder leaves the shared client
        // unchanged.
        if (AuthGrayUtils.isUseOkHttpClient()) {
            OkHttpClient.Builder okBuilder = OkHttpManager.getInstance().getClient().newBuilder();
            okBuilder.addInterceptor(new AuthInterceptor());
            return new OkHttpClient(okBuilder);
        }
        // Otherwise a fresh client gets 60-second connect, write and read timeouts, while the
        // shared-client path keeps whatever timeouts that client has.
        OkHttpClient.Builder okBuilder2 = new OkHttpClient.Builder();
        okBuilder2.connectTimeout(60L, TimeUnit.SECONDS);
        okBuilder2.writeTimeout(60L, TimeUnit.SECONDS);
        okBuilder2.readTimeout(60L, TimeUnit.SECONDS);
        okBuilder2.addInterceptor(new AuthInterceptor());
        return new OkHttpClient(okBuilder2);
    }
}
