package com.selrovel.protocol.file.upload;

public class UploaderExtra extends com.selrovel.protocol.upload.UploaderExtra {

    public static UploaderExtra cast(com.selrovel.protocol.upload.UploaderExtra extra) {
        return (UploaderExtra) extra;
    }
}
