package com.alibaba.dingtalk.apm;

/**
 * The APM procedure of the current page, as a Doraemon artifact (APM_PROCEDURE_ARTIFACT): pages
 * add properties that describe the measured procedure. Callers skip it when no APM module
 * registered the artifact.
 */
public interface IAPMProcedure {
    String APM_PROCEDURE_ARTIFACT = "APM_PROCEDURE";

    void addProperty(String key, String value);
}
