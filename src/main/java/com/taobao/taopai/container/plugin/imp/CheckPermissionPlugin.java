/*
 * Requests permissions from the record page and turns its media session on or off, based on a
 * record mode string.
 */
package com.taobao.taopai.container.plugin.imp;

import android.app.Activity;

import com.taobao.taopai.business.util.PermissionUtil;

/**
 * 检查权限，并由recordcontroller进行部分配置；
 * applyRecordMode
 */
public class CheckPermissionPlugin extends AbstractRecordPlugin {
    @Override
    public String getName() {
        return PLUGIN_CHECK_PERMISSION;
    }

    /**
     * The argument must be a non-null String mode, or applyRecordMode throws. The callback is
     * never invoked.
     */
    @Override
    public void handle(Object arguments, Callback callback) {
        String mode = (String)arguments;
        applyRecordMode(mode);
    }

    public final void applyRecordMode(String mode) {
        // Only an exact "record_mode_video" requests every entry permission and enables the media
        // session. Any other string requests only camera and storage and disables the session.
        if(mode.equals("record_mode_video")){
            PermissionUtil.requestAllPermissionsOnEntry((Activity)contextRef.get());
            recordController.getMediaSession().setEnabled(true);
        }else{
            PermissionUtil.requestCameraAndStorage((Activity)contextRef.get());
            recordController.getMediaSession().setEnabled(false);
        }
    }
}
