/*
 * Base for services that say whether native libraries are ready and fetch missing ones; each
 * service may hold a parent to fall back on and a map of per-library types.
 */
package com.alibaba.android.dingtalkbase.dso;

import java.util.List;
import java.util.Map;

import android.annotation.NonNull;

public abstract class BaseDynamicSoService {
    public BaseDynamicSoService parentService;

    public Map<String, DynamicSoType> soTypes;

    public abstract boolean isSoReady(String soName);

    public abstract void checkAndDownloadSoList(@NonNull List<String> soNames, DynamicSoManager.DynamicSoCallback callback);

    public void setParentService(BaseDynamicSoService parentService) {
        this.parentService = parentService;
    }

    public void setSoTypes(Map<String, DynamicSoType> types) {
        this.soTypes = types;
    }
}
