/*
 * Single process-wide instance of the file-flow statistics for downloads, whose events are grouped
 * under the file_download_security biz type.
 */
package com.alibaba.doraemon.impl.statistics.fileflowsecurity;

public class FileFlowSecurityStatisticsForDownload extends FileFlowSecurityStatistics{
    
    private static volatile FileFlowSecurityStatisticsForDownload sInstance;
    
    private FileFlowSecurityStatisticsForDownload(){
        
    }
    
    /**
     * A synchronized method with double-checked locking inside, so the private constructor runs at
     * most once.
     */
    public static synchronized FileFlowSecurityStatisticsForDownload getInstance(){
        if (sInstance == null) {
            synchronized (FileFlowSecurityStatisticsForDownload.class) {
                if (sInstance == null) {
                    sInstance = new FileFlowSecurityStatisticsForDownload();
                }
            }
        }
        return sInstance;
    }

    @Override
    public String getBizType() {
        return "file_download_security";
    }

}
