/*
 * Request to upgrade a license with requestId, conferenceId, source and a map of book attributes,
 * each set by decode from indexes 1 to 4.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.biz;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziUpgradeLicenseModel implements IntPayloadDecoder {

    /**
     * 请求ID
     */
    @FieldIndex(1)
    public String requestId;

    /**
     * 会议ID
     */
    @FieldIndex(2)
    public String conferenceId;

    /**
     * 来源
     */
    @FieldIndex(3)
    public String source;

    /**
     * 预约属性
     */
    @FieldIndex(4)
    public Map<String, String> bookAttributes;

    @Override
    public void decode(int index, Object fieldValue) {
        switch (index) {
            case 1:
                requestId = (String) fieldValue;
                break;
            case 2:
                conferenceId = (String) fieldValue;
                break;
            case 3:
                source = (String) fieldValue;
                break;
            case 4:
                // The map cast is unchecked, so only the Map type is tested here; keys and values
                // are taken to be strings only when they are read later.
                bookAttributes = (Map<String, String>) fieldValue;
                break;
        }
    }
}
