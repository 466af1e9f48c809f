/*
 * Sends a file to an upload endpoint before login and reports the result through a
 * MediaUploadCallback. uploadFile builds the API arguments with UploadRequests, puts them in a
 * request header and posts the raw file bytes as the body. It enqueues the call asynchronously on
 * an OkHttp client. The media id from the JSON response goes to onSuccess, and HTTP or transport
 * failures reach onFailure as a text message. uploadLog passes the file to FileUploader instead.
 */
package com.alibaba.wukong.upload.v2;

import com.alibaba.wukong.auth.FileUploader;
import com.alibaba.wukong.auth.UploadResult;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MediaType;
import unnamed.MediaUploadCallback;
import unnamed.UploadRequests;

public class LogUploadBeforeLogin {

    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes.
     */
    public static final int maxFileSize = (5 * (1024 * 1024));
    public static final String baseUrl = "https://eos-web.example";
    public static final String uploadPath = "/r/SecurityUpload/up";
    public static final String prePath = "/r/SecurityUpload/pre";
    public static final String fragPath = "/r/SecurityUpload/frag";
    public static final String ciPath = "/r/SecurityUpload/ci";
    public static final String apiArgsHeader = "Wukong-EOS-API-Args";
    public static final String versionsHeader = "Versions";
    public static final String apiVersion = "v1";
    public static final MediaType octetStreamType = MediaType.parse("application/octet-stream");

    public static void uploadFile(File file, final MediaUploadCallback callback) {
        String uploadApiArgStr = null;
        try {
            uploadApiArgStr = UploadRequests.buildSingleUploadJson(file);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If the argument JSON could not be built, the method returns without calling either
        // callback method, so the caller never hears back.
        if (uploadApiArgStr == null) {
            return;
        }
        final String url = baseUrl + uploadPath;
        OkHttpClient client = UploadRequests.createHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .header(apiArgsHeader, uploadApiArgStr)
                .header(versionsHeader, apiVersion)
                .post(RequestBody.create(octetStreamType, file))
                .build();

        // enqueue returns at once, and OkHttp runs onFailure and onResponse on its own worker
        // thread, not on the caller's thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                String error = url + "requset onFail, " + ((e != null) ? e.getMessage() : "");
                callback.onFailure(error);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // string() reads the whole body into memory and closes it, so this branch
                        // needs no explicit close.
                        String result = response.body().string();
                        UploadResult uploadData = new UploadResult();
                        try {
                            JSONObject object = new JSONObject(result);
                            // optString yields an empty string when a key is missing instead of
                            // throwing.
                            uploadData.mediaId = object.optString("MediaIdV2");
                            uploadData.mediaUrl = object.optString("MediaIdV2Url");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // onSuccess runs even after a JSON parse error, with whatever mediaId the
                        // fresh UploadResult holds. mediaUrl is parsed but never passed on.
                        callback.onSuccess(uploadData.mediaId);
                    } else {
                        callback.onFailure(url + "request onFail, response.body() is null");
                    }
                } else {
                    String error = url + "request onFail, response is not Success, code ="
                            + response.code() + ", message=" + response.message();
                    // The unsuccessful response is closed here because its body is never read on
                    // this path.
                    response.close();
                    callback.onFailure(error);
                }
            }
        });
    }

    public static void uploadLog(File file, MediaUploadCallback callback){
        new FileUploader().upload(file, callback);
    }
}
