/*
 * Steps of an offline minutes job, from file validation through minutes query, plus NONE.
 */
package com.obtaren.qwnote.paas.offline;

public enum OfflineMinutesStage {
    NONE,
    FILE_VALIDATION,
    UPLOAD_AUTHORIZATION,
    UPLOAD,
    MINUTES_CREATION,
    MINUTES_QUERY
}
