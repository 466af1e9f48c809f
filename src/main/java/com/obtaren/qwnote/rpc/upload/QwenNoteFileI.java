package com.obtaren.qwnote.rpc.upload;

import com.selrovel.idl.client.RequestHandler;
import com.obtaren.qwnote.rpc.LiteRpcSingleRequestBody;

import unnamed.ComponentName2;
import unnamed.RemoteServiceBase;

/**
 * The file service LiteRpcFileUploader drives: an upload credential for a new file, then the
 * commit of the uploaded object (its result carries the media id).
 */
@ComponentName2("DD")
@LiteRpcSingleRequestBody
public interface QwenNoteFileI extends RemoteServiceBase {
    void requestCommonFileUpload(RequestCommonFileUploadRequestModel req, RequestHandler<RequestCommonFileUploadResultModel> cb);

    void commitCommonFile(CommitCommonFileRequestModel req, RequestHandler<CommitCommonFileResultModel> cb);
}
