/*
 * Turns Chinese label, group and city names into English for display and search.
 * `initTranslations` gets a resource package from the AI interface and downloads and unzips it. It
 * then reads up to three "cn:en" files from it into three shared static maps through
 * `loadTranslations`. The `translate` methods read those maps. They return the input unchanged in
 * a Chinese locale, before initialization, or when no entry exists. All three files are read
 * inside one try block, so a failure in one stops the loading of the rest.
 */
package com.alibaba.selrovel.photokit.ai.album.api;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.dingtalk.common.base.CommonAIInterface;
import com.alibaba.android.dingtalk.common.base.modelPackage.BasePackageManager;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.selrovel.photokit.ai.util.AlbumTraceUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import unnamed.Errors;

/**
 * 标签的多语言获取
 */
public class SmartAlbumMultiLanguageUtil {
    public static final String TAG = "SmartAlbumMultiLanguageUtil";

    // 多语言文件名
    public static final String LABEL_FILE_NAME = "label_translate_en.txt";
    public static final String GROUP_FILE_NAME = "group_translate_en.txt";
    public static final String CITY_FILE_NAME = "city-translate-en.txt";


    // 多语言映射
    public static final Map<String, String> labelTranslations = new HashMap<>();
    public static final Map<String, String> groupTranslations = new HashMap<>();
    public static final Map<String, String> cityTranslations = new HashMap<>();


    /**
     * 翻译 group
     * @return 翻译结果，如没有翻译则返回传入的原内容
     */
    public static String translateGroup(String cn) {
        // In a Chinese locale the input comes back as is, even when null or empty. Otherwise null
        // or empty input gives "", and a missing or empty translation gives the input.
        if (AndTools.isChineseLanguage()) {
            return cn;
        }
        if (TextUtils.isEmpty(cn)) return "";
        String result = groupTranslations.get(cn);
        if (TextUtils.isEmpty(result)) return cn;
        return result;
    }

    /**
     * 翻译 label
     * @return 翻译结果，如没有翻译则返回传入的原内容
     */
    public static String translateLabel(String cn) {
        // Same rules as `translateGroup`, applied to `labelTranslations`; `LabelSearchTask`
        // matches queries against this result.
        if (AndTools.isChineseLanguage()) {
            return cn;
        }
        if (TextUtils.isEmpty(cn)) return "";
        String result = labelTranslations.get(cn);
        if (TextUtils.isEmpty(result)) return cn;
        return result;
    }

    /**
     * 翻译 city
     * @return 翻译结果，如没有翻译则返回传入的原内容
     */
    public static String translateCity(String cn) {
        if (AndTools.isChineseLanguage()) {
            return cn;
        }
        if (TextUtils.isEmpty(cn)) return "";
        String result = cityTranslations.get(cn);
        if (TextUtils.isEmpty(result)) return cn;
        return result;
    }


    ///////////////////////////////////////////////////////////////////////////
    // Init
    ///////////////////////////////////////////////////////////////////////////

    public static void initTranslations() {
        try {
            long start = System.currentTimeMillis();
            AlbumTraceUtils.traceLog(TAG, true,"init start");
            // When no package manager is returned, the method exits before loading anything and
            // logs nothing after "init start", so every lookup falls back to its input.
            BasePackageManager manager = CommonAIInterface.getInterfaceImpl().getPackageManager(7);
            if (manager == null) {
                return;
            }
            manager.downloadAndUnzipPackage();

            // label
            String labelFilePath = manager.getPackageFilePath(LABEL_FILE_NAME);
            // Each file is optional: a missing one is logged and its map stays as it was, while
            // the other files still load.
            File labelFile = new File(labelFilePath);
            if (labelFile.exists()) {
                loadTranslations(new FileInputStream(labelFile), labelTranslations);
            } else {
                AlbumTraceUtils.traceLog(TAG, true,"init file not exist, path:", labelFilePath);
            }

            // group
            String groupFilePath = manager.getPackageFilePath(GROUP_FILE_NAME);
            File groupFile = new File(groupFilePath);
            if (groupFile.exists()) {
                loadTranslations(new FileInputStream(groupFile), groupTranslations);
            } else {
                AlbumTraceUtils.traceLog(TAG, true,"init file not exist, path:", groupFilePath);
            }

            // city
            String cityFilePath = manager.getPackageFilePath(CITY_FILE_NAME);
            File cityFile = new File(cityFilePath);
            if (cityFile.exists()) {
                loadTranslations(new FileInputStream(cityFile), cityTranslations);
            } else {
                AlbumTraceUtils.traceLog(TAG, true,"init file not exist, path:", cityFilePath);
            }

            AlbumTraceUtils.traceLog(TAG, true,"init success,cost=" + (System.currentTimeMillis() - start));
        } catch (Exception e) {
            // A malformed line or I/O error in one file lands here, so later files are not loaded
            // and entries already read stay in the maps. When `getRunningMode()` returns 1 the
            // error is rethrown instead of logged.
            if (Doraemon.getRunningMode() != 1) {
                AlbumTraceUtils.traceLog(TAG, true,"init fail, msg:", e.getMessage(), ", stack:", Log.getStackTraceString(e));
            } else {
                Errors.rethrow(e);
            }
        }

    }

    /**
     * Reads one "cn:en" pair per line into `map`, decoding with the platform default charset.
     * Entries are added as they are read, so a failure leaves earlier entries in place. The reader
     * is closed at the end, which also closes the stream passed in.
     */
    public static void loadTranslations(InputStream is, Map<String, String> map) throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                // 跳过空行和注释行（以'#'开头）
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }

                // 按':'分割行内容
                String[] parts = line.split(":");
                if (parts.length != 2) {
                    throw new RuntimeException("resolveLabelMultiLanguageConfig config error:" + line);
                }

                String cn = parts[0];
                String en = parts[1];
                if (TextUtils.isEmpty(cn) || TextUtils.isEmpty(en)) {
                    throw new RuntimeException("resolveLabelMultiLanguageConfig config error:" + line);
                }
                map.put(cn, en);
            }
        } catch (IOException e) {
            // I/O errors are swallowed outside running mode 1, leaving a partial map.
            // `RuntimeException`s from malformed lines are not caught here and pass to the caller
            // after the reader is closed.
            e.printStackTrace();
            if (Doraemon.getRunningMode() == 1) {
                throw e;
            }
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
