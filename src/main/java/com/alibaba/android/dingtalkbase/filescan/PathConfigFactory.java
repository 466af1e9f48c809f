/*
 * Parses one JSON pattern string into a PathScanConfig. The id, root and path keys locate the
 * scanned directory, one of the eq, pre, suf or regex keys chooses how file names are matched, and
 * ret and time carry extra values. Malformed input of any kind yields null rather than an
 * exception.
 */
package com.alibaba.android.dingtalkbase.filescan;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.filescan.match.AllMatcher;
import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import unnamed.EqualsFileMatcher;
import unnamed.FileMatcher;
import unnamed.FileScanConfig;
import android.annotation.NonNull;
import unnamed.PathScanConfig;
import unnamed.PrefixFileMatcher;
import unnamed.RegexFileMatcher;
import unnamed.SuffixFileMatcher;

public class PathConfigFactory {
    public static final String KEY_ROOT = "root";
    public static final String KEY_PATH = "path";
    public static final String KEY_PREFIX = "pre";
    public static final String KEY_SUFFIX = "suf";
    public static final String KEY_REGEX = "regex";
    public static final String KEY_EQUALS = "eq";
    public static final String KEY_RETURN = "ret";
    public static final String KEY_ID = "id";
    public static final String KEY_TIME = "time";
    public static final String WILDCARD = "*";

    /**
     * Example: {"id":7,"root":"EXC","path":"logs","suf":[".log"],"ret":2} gives a
     * SuffixFileMatcher and a root resolved from the external cache placeholder.
     */
    public static FileScanConfig createConfig(Context context, String pattern) {
        if (TextUtils.isEmpty(pattern)) return null;
        try {
            JSONObject params = JSON.parseObject(pattern);
            if (params != null) {
                // basic
                int id = params.getInteger(KEY_ID);
                String root = params.getString(KEY_ROOT);
                String path = params.getString(KEY_PATH);
                // matching type
                String[] eq = parseStringArray(params, KEY_EQUALS);
                String[] pre = parseStringArray(params, KEY_PREFIX);
                String[] suf = parseStringArray(params, KEY_SUFFIX);
                String regex = params.getString(KEY_REGEX);
                // matching method
                FileMatcher matcher = null;
                // Only the first present kind is used, in the order eq, prefix, suffix, regex; a
                // regex of exactly "*" matches every name.
                if (eq != null) {
                    matcher = new EqualsFileMatcher(eq);
                } else if (pre != null) {
                    matcher = new PrefixFileMatcher(pre);
                } else if (suf != null) {
                    matcher = new SuffixFileMatcher(suf);
                } else if (!TextUtils.isEmpty(regex)) {
                    if (TextUtils.equals(WILDCARD, regex)) {
                        matcher = new AllMatcher();
                    } else {
                        matcher = new RegexFileMatcher(regex);
                    }
                }
                // extra property
                int ret = ConvertVoUtil.convertInteger(params.getInteger(KEY_RETURN));
                long time = ConvertVoUtil.convertLong(params.getLong(KEY_TIME));
                // The two properties are mandatory
                if (matcher == null || TextUtils.isEmpty(root)) return null;
                String rootPath = FileScanConstants.resolvePath(context, root);
                return new PathScanConfig(id, pattern, rootPath, path, matcher, ret, time);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null when the key is absent, its value is null or the array is empty. An empty eq
     * list therefore lets the next matcher kind be chosen.
     */
    public static String[] parseStringArray(@NonNull JSONObject params, @NonNull String key) {
        if (!params.containsKey(key)) return null;
        JSONArray array = params.getJSONArray(key);
        if (array == null || array.size() <= 0) return null;
        String[] result = new String[array.size()];
        for (int i = 0; i < array.size(); i++) {
            result[i] = array.getString(i);
        }
        return result;
    }
}
