/*
 * Carries the reply with the export file URL and a live-task flag, set by decode from ids 1 and 2.
 */
package com.obtaren.qwnote.paas.detail.rpc.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class QueryDownloadUrlResponse implements IntPayloadDecoder {

    // 导出文件url
    @FieldIndex(1)
    public String exportUrl;

    // 当前任务是否为实时任务
    @FieldIndex(2)
    public boolean isLiveTask;

    @Override
    public void decode(int i, Object o) {
        switch (i) {
            case 1:
                exportUrl = (String) o;
                break;
            case 2:
                // This unboxes into a primitive, so a null value throws NullPointerException. A
                // missing id 2 leaves the field false.
                isLiveTask = (Boolean) o;
                break;
            default:
                break;
        }
    }
}
