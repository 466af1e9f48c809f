package com.alibaba.media.datasource.service;

/**
 * Stand-in for the media data-source SDK's flow-statistics service (outside code, not served): the
 * host app installs it in MsContext; the members MsContextInitializer implements.
 */
public interface FlowPerformanceService {

    void abort(String uniqueId);

    void begin(String statisticId);

    void beginSub(String statisticId, String groupName);

    void commitFailed(String statisticId, String reason);

    void commitFailed(String statisticId, String reason, String errorCode);

    void commitSuccess(String statisticId);

    void markSuccess(String statisticId);

    void endSub(String statisticId, String groupName);

    void endSub(String statisticId, String groupName, String reason);

    String genStatisticId(String businessName);

    String genStatisticId(String businessName, String entityName);

    void setMeasure(String uniqueId, int key, double value);

    void commitMeasure(String statisticName, int key, double value);
}
