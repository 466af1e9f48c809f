package com.alibaba.android.dingtalk.common.base.modelPackage;

/**
 * Stand-in for the on-device AI SDK (no registry serves it): a downloadable model package. The stand-in downloads nothing and holds
 * no file: every path is null.
 */
public class BasePackageManager {

    private final int type;

    public BasePackageManager(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * False: there is no package to fetch.
     */
    public boolean downloadAndUnzipPackage() {
        return false;
    }

    public String getPackageFilePath(String fileName) {
        return null;
    }
}
