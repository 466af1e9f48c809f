/*
 * Declares the contract for reading and setting a conference's nick lock status, for pushing a new
 * status with a result callback, and for registering listeners that are told when the status
 * changes.
 */
package com.alibaba.android.mozisdk.conf.service;

import com.alibaba.android.mozisdk.conf.ConfInfo;

import unnamed.ResultCallback6;
import unnamed.BizService;

public interface NickLockService extends BizService {

    void updateNickLockStatus(ConfInfo.NickLockStatus lockStatus, ResultCallback6 callback6);

    void addListener(NickLockListener listener);

    void removeListener(NickLockListener listener);

    ConfInfo.NickLockStatus getNickLockStatus();

    void setNickLockStatus(ConfInfo.NickLockStatus nickLockStatus);

    interface NickLockListener {
        void onNickLockStatusChanged(ConfInfo.NickLockStatus status);
    }
}
