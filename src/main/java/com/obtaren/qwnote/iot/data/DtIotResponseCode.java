package com.obtaren.qwnote.iot.data;

/**
 * Result codes of the recording device's responses, with the text the app reports for them.
 * 720: a requested file is not on the device (the minutes audio resolver reads "720" as a missing
 * device file).
 */
public enum DtIotResponseCode {
    FILE_NOT_EXIST(720, "file does not exist on the device");

    private final int code;
    private final String description;

    DtIotResponseCode(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
