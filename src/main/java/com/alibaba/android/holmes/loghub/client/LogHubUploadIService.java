/*
 * Declares a remote log service with two callback-style calls: commitLogs sends log lines grouped
 * by business type, and uploadLogs sends an upload request identified by a media id. Each call
 * reports its typed response through the handler argument, since both methods return void.
 */
package com.alibaba.android.holmes.loghub.client;

import com.alibaba.android.holmes.loghub.models.LogCommitRequest;
import com.alibaba.android.holmes.loghub.models.LogCommitResponse;
import com.alibaba.android.holmes.loghub.models.LogUploadRequest;
import com.alibaba.android.holmes.loghub.models.LogUploadResponse;
import com.selrovel.idl.client.RequestHandler;

import unnamed.RemoteServiceBase;
import unnamed.ComponentName2;

@ComponentName2(value = "DD")
public interface LogHubUploadIService extends RemoteServiceBase {

    void commitLogs(LogCommitRequest logCommitRequest,
            RequestHandler<LogCommitResponse> logCommitResponseRequestHandler);

    void uploadLogs(LogUploadRequest logUploadRequest,
            RequestHandler<LogUploadResponse> logUploadResponseRequestHandler);
}
