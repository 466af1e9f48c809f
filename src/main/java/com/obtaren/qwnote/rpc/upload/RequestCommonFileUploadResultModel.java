package com.obtaren.qwnote.rpc.upload;

import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models.OssUploadInfoDTO;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * The upload credential: where (endpoint, bucket, object name) and the temporary OSS keys.
 */
public final class RequestCommonFileUploadResultModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public OssUploadInfoDTO ossUploadInfo;

    @Override
    public void decode(int i, Object o) {
        if (i == 1) {
            ossUploadInfo = (OssUploadInfoDTO) o;
        }
    }
}
