/*
 * Bundles the list of extension app entries with the version number of that list; decode assigns
 * index 1 to the list and index 2 to the version.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.extension;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziConfExtensionsInfoModel implements IntPayloadDecoder {

    /**
     * app 具体信息
     */
    @FieldIndex(1)
    public List<MoziConfExtensionAppInfo> appList;

    /**
     * 当前应用列表版本号
     */
    @FieldIndex(2)
    public Long                           version;

    @Override
    public void decode(int index, Object val) {
        switch (index) {
            case 1:
                // The list is stored as given, without element checks.
                this.appList = (List<MoziConfExtensionAppInfo>)val;
                break;
            case 2:
                this.version = (Long)val;
                break;
        }
    }
}
