/*
 * Describes one file-scan configuration with a fixed name, id, scan type and size limit, plus a
 * tag resolved once from the context. Its file filter passes the last path segment of each
 * candidate to the injected CommonSuffixMatcher. No secondary matcher is supplied, so the suffix
 * check is the whole filter.
 */
package com.alibaba.android.dingtalkbase.filescan;

import android.content.Context;

import com.alibaba.android.dingtalkbase.filescan.match.CommonSuffixMatcher;

import java.io.File;

import unnamed.FileNameMatcher;
import unnamed.FileScanConfig;
import android.annotation.NonNull;

public class IMInternalFileScanConfig implements FileScanConfig {

    @NonNull
    public final CommonSuffixMatcher matcher;

    public final String scanTag;

    public IMInternalFileScanConfig(@NonNull Context context,@NonNull CommonSuffixMatcher matcher) {
        // Kept by reference, so the suffix set is shared with every other holder of the same
        // matcher.
        this.matcher = matcher;
        // Resolved once here and returned unchanged by getTag.
        this.scanTag = FileScanConstants.resolvePath(context, "IF");
    }

    /**
     * 扫描配置名称
     */
    @Override
    public String getName() {
        return "IMInternalFileConfig";
    }

    /**
     * 扫描文件大小限制
     */
    @Override
    public long getSizeLimit() {
        return 0;
    }

    /**
     * 文件扩展名过滤是否匹配
     */
    @Override
    public boolean matchesFileName(String fileName) {
        // Only the last path segment is matched: for "/sdcard/a/Report.DOCX" the matcher receives
        // "Report.DOCX".
        File file = new File(fileName);
        return matcher.matches(file.getName());
    }

    /**
     * 二级扩展名匹配
     */
    @Override
    public FileNameMatcher getSubMatcher() {
        return null;
    }

    /**
     * 扫描类型
     */
    @Override
    public int getScanType() {
        return 4;
    }

    /**
     * 标记
     */
    @Override
    public String getTag() {
        return scanTag;
    }

    /**
     * 扫描配置id
     */
    @Override
    public int getId() {
        return -601835841;
    }
}
