/*
 * Stand-in for the security-guard SDK's IInitializeComponent (the maker's device-security and anti-bot service,
 * not served). Starts the component; listeners learn when it is ready.
 */
package com.alibaba.wireless.security.open.initialize;

import android.content.Context;

import com.alibaba.wireless.security.open.SecException;

public interface IInitializeComponent {
    interface IInitFinishListener {
        void onSuccess();

        void onError();
    }

    int initialize(Context context) throws SecException;

    void initializeAsync(Context context);

    void registerInitFinishListener(IInitFinishListener listener) throws SecException;
}
