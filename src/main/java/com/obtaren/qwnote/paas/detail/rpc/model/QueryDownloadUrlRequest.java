/*
 * Holds the request for an export file's download URL. Its fields are filled one at a time by
 * decode, using the numeric ids that match each @FieldIndex.
 */
package com.obtaren.qwnote.paas.detail.rpc.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 获取导出文件的下载的url
 */
public final class QueryDownloadUrlRequest implements IntPayloadDecoder {

    // uuid
    @FieldIndex(1)
    public String uuid;

    // 是否需要字幕
    @FieldIndex(2)
    public Boolean needSubTitle = Boolean.FALSE;

    // 目标语言
    @FieldIndex(3)
    public String targetLang;

    @Override
    public void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                uuid = (String) value;
                break;
            case 2:
                // This replaces the Boolean.FALSE default only when id 2 arrives. A decoded null
                // leaves the field null rather than false.
                needSubTitle = (Boolean) value;
                break;
            case 3:
                targetLang = (String) value;
                break;
            // Unknown ids are ignored, so a payload with extra fields still decodes.
            default:
                break;
        }
    }
}
