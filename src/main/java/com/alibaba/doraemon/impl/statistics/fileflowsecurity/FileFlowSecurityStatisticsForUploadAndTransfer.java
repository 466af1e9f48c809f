/*
 * Single process-wide instance of the file-flow statistics for uploads and transfers, whose events
 * are grouped under the file_upload_and_transfer_security biz type.
 */
package com.alibaba.doraemon.impl.statistics.fileflowsecurity;

public class FileFlowSecurityStatisticsForUploadAndTransfer extends FileFlowSecurityStatistics{
    
    private static volatile FileFlowSecurityStatisticsForUploadAndTransfer sInstance;
    
    private FileFlowSecurityStatisticsForUploadAndTransfer(){
        
    }
    
    /**
     * A synchronized method with double-checked locking inside, so the private constructor runs at
     * most once per process.
     */
    public static synchronized FileFlowSecurityStatisticsForUploadAndTransfer getInstance(){
        if (sInstance == null) {
            synchronized (FileFlowSecurityStatisticsForUploadAndTransfer.class) {
                if (sInstance == null) {
                    sInstance = new FileFlowSecurityStatisticsForUploadAndTransfer();
                }
            }
        }
        return sInstance;
    }
    
    @Override
    public String getBizType() {
        return "file_upload_and_transfer_security";
    }

}
