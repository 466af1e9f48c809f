/*
 * Uploads a file in parts: upload runs uploadInParts on a FragRequest thread and hands the
 * callback either the media id or an error message. uploadInParts opens the upload with a "pre"
 * post that must answer an UploadId, sends the file in numbered parts to "frag", then posts "ci"
 * with the part count and returns the reply's MediaIdV2. Every request goes through post, which
 * throws on a failed reply, so any failing step ends the whole upload.
 */
package com.alibaba.wukong.auth;

import com.alibaba.wukong.upload.v2.LogUploadBeforeLogin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.FileInputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

import unnamed.MediaUploadCallback;
import unnamed.UploadRequests;

/**
 * The sliced upload of a log file before sign-in (files over LogUploadBeforeLogin.maxFileSize):
 * the "pre" request opens an upload and answers its UploadId, each part of at most maxFileSize
 * bytes goes to "frag" in order, and "ci" completes it and answers the media id, as the single
 * upload does. The requests run one after another on the FragRequest thread group; the outcome
 * reaches the callback from there.
 */
public class FileUploader {

    public void upload(final File file, final MediaUploadCallback callback) {
        UploadRequests.createFragRequestThread().start(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.onSuccess(uploadInParts(file));
                } catch (Exception e) {
                    // Any exception from any step, including a missing UploadId or a failed part,
                    // reaches the callback here as one message.
                    callback.onFailure("slice upload onFail, " + e.getMessage());
                }
            }
        });
    }

    public String uploadInParts(File file) throws Exception {
        OkHttpClient client = UploadRequests.createHttpClient();
        JSONObject pre = post(client, LogUploadBeforeLogin.prePath, UploadRequests.buildUploadInitJson(file), new byte[0]);
        String uploadId = pre.optString("UploadId");
        // optString answers "" for a missing key, so a reply without UploadId stops the upload
        // before any part is sent.
        if (uploadId.isEmpty()) {
            throw new IOException("no UploadId");
        }
        int partNumber = 0;
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[LogUploadBeforeLogin.maxFileSize];
            int length;
            // For example, with maxFileSize 1000 a 2500-byte file goes as parts 1, 2 and 3 of
            // 1000, 1000 and 500 bytes, and "ci" gets partNumber 3; an empty file sends no part
            // and completes with 0.
            while ((length = readFully(in, buffer)) > 0) {
                // A full buffer is sent as it is because post finishes before the next read
                // overwrites it; only the short last part is copied to its length.
                byte[] part = length == buffer.length ? buffer : java.util.Arrays.copyOf(buffer, length);
                partNumber++;
                post(client, LogUploadBeforeLogin.fragPath, UploadRequests.buildUploadPartJson(part, partNumber, uploadId), part);
            }
        } finally {
            in.close();
        }
        JSONObject done = post(client, LogUploadBeforeLogin.ciPath, UploadRequests.buildUploadCompleteJson(file, partNumber, uploadId), new byte[0]);
        UploadResult result = new UploadResult();
        result.mediaId = done.optString("MediaIdV2");
        result.mediaUrl = done.optString("MediaIdV2Url");
        return result.mediaId;
    }

    public static JSONObject post(OkHttpClient client, String path, String apiArgs, byte[] body) throws Exception {
        Request request = new Request.Builder()
                .url(LogUploadBeforeLogin.baseUrl + path)
                .header(LogUploadBeforeLogin.apiArgsHeader, apiArgs)
                .header(LogUploadBeforeLogin.versionsHeader, LogUploadBeforeLogin.apiVersion)
                .post(RequestBody.create(LogUploadBeforeLogin.octetStreamType, body))
                .build();
        Response response = client.newCall(request).execute();
        try {
            if (!response.isSuccessful() || response.body() == null) {
                // The path in the message tells which of the three steps failed.
                throw new IOException(path + " code=" + response.code() + ", message=" + response.message());
            }
            return new JSONObject(response.body().string());
        } finally {
            // Closing in finally releases the connection even when the body is not JSON.
            response.close();
        }
    }

    public static int readFully(InputStream in, byte[] buffer) throws IOException {
        int total = 0;
        int n;
        // A single read may return fewer bytes than asked, so reads go on until the buffer is full
        // or the stream ends (read returns 0 or -1); only the last part can come back short.
        while (total < buffer.length && (n = in.read(buffer, total, buffer.length - total)) > 0) {
            total += n;
        }
        return total;
    }
}
