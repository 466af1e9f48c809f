/*
 * Gives the file download case of the unified statistics its module "unify" and monitor point
 * "file_download"; construction and everything else come from FileUnifyStatisticsImpl.
 */
package com.alibaba.doraemon.impl.statistics.unify;

import android.content.Context;

/**
 * The file download case of the unified statistics (Statistics.UNIFY_STATISTICS_TYPE_FILE_DOWN_LOAD).
 */
public class FileDownloadUnifyStatisticsImpl extends FileUnifyStatisticsImpl {
    private static final String MODULE = "unify";
    private static final String MONITOR_POINT = "file_download";

    public FileDownloadUnifyStatisticsImpl(Context context) {
        super(context);
    }

    @Override
    public String getModule() {
        return MODULE;
    }

    @Override
    public String getMonitorPoint() {
        return MONITOR_POINT;
    }
}
