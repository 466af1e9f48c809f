/*
 * Options for an automatic step: nothing, file upload, or minutes generation.
 */
package com.obtaren.qwnote.dinger.file;

public enum AutoMinutesAction {
    NONE,
    UPLOAD_FILE,
    GENERATE_MINUTES
}
