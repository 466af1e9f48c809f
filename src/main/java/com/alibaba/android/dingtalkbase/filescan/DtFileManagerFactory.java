/*
 * Builds a DtFileManager with the default configs first and then with patch patterns read from
 * remote configuration, so a patch with a matching id and key replaces the default.
 */
package com.alibaba.android.dingtalkbase.filescan;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.GaeaConfigKey;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

import android.annotation.NonNull;

public class DtFileManagerFactory {
    @NonNull
    public static DtFileManager createFileManager() {
        DtFileManager fileManager = new DtFileManager();
        fileManager.loadDefaultConfigs(Doraemon.getContext());
        List<String> pathList = fetchPatchPaths();
        fileManager.loadPatchConfigs(Doraemon.getContext(), pathList);
        return fileManager;
    }

    /**
     * Reads FILE_RECOGNIZE_PATCH as a JSON array of pattern strings. An empty setting returns
     * null. A parse failure is logged, and the method returns whatever it had collected, which is
     * usually an empty list.
     */
    public static List<String> fetchPatchPaths() {
        String pathArray = GaeaConfigInterface.Companion.getInstance().getStringFallback(GaeaConfigKey.FILE_RECOGNIZE_PATCH, "");
        if (TextUtils.isEmpty(pathArray)) {
            return null;
        }
        List<String> list = new ArrayList<>();
        try {
            JSONArray array = JSON.parseArray(pathArray);
            for (int i = 0; i < array.size(); i++) {
                list.add(array.getString(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
