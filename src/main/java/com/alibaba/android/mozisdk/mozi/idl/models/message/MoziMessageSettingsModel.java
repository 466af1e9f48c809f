/*
 * Per-message settings: an auto-delete flag and a map of string options. decode sets them from
 * tags 1 and 2.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.message;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 消息设置
 */
public final class MoziMessageSettingsModel implements IntPayloadDecoder {

    /**
     * 自动删除
     */
    @FieldIndex(1)
    public Boolean autoDelete;

    /**
     * 附加信息
     */
    @FieldIndex(2)
    public Map<String, String> options;


    @Override
    public void decode(int tag, Object value) {
        switch (tag) {
            case 1:
                autoDelete = (Boolean) value;
                break;
            // The Map cast is unchecked, so entries that are not String are caught only when they
            // are read.
            case 2:
                options = (Map<String, String>) value;
                break;
            default:
                break;
        }
    }
}
