/*
 * Holds channel settings: a flag for whether only the creator may sync and a free-form map of
 * other options, each filled by decode per index.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.channel;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziChannelSettingsModel implements IntPayloadDecoder {

    /**
     * 是否只有创建者才能同步
     */
    @FieldIndex(1)
    public Boolean                     onlyCreatorSync;

    /**
     * 其他配置
     */
    @FieldIndex(2)
    public Map<String, String>         options;

    @Override
    public void decode(int index, Object val) {
        switch (index) {
            case 1:
                this.onlyCreatorSync = (Boolean)val;
                break;
            case 2:
                // Unchecked cast: the map's keys and values are not verified as strings at this
                // point.
                this.options = (Map<String, String>)val;
                break;
        }
    }
}
