package com.alibaba.wukong.auth;

import com.alibaba.wukong.upload.UploadParams;
import com.alibaba.wukong.upload.UploadResponse;

import unnamed.ResultListener3;

/**
 * The hook UploadService asks when an upload's file matched a saved upload record (the file was
 * uploaded before): it may answer the observer itself (then it returns true, and the file counts
 * as flow-secured), or leave the answer to UploadService (false: progress 100% and success).
 * Written from UploadService's two calls; the first commit's body is lost. GUESS: no matcher here
 * answers by itself, so it always leaves the answer to UploadService.
 */
public final class LocalMatcher {
    private LocalMatcher() {
    }

    public static boolean matchLocal(UploadParams params, long length, UploadResponse result,
                                     ResultListener3<UploadResponse> observer) {
        return false;
    }
}
