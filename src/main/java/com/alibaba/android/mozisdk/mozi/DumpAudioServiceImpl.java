/*
 * Turns the audio process control's lighting mode on or off for a session and can remove the wav
 * and pcm files in a dump directory. onCreate stores the context and session both in the base
 * service and in this class's own fields. The session must be set before enableLighting or
 * deleteDumpFiles, since both read it. enableLighting does its work on a ThreadExecutor task,
 * toggling first and deleting files after.
 */
package com.alibaba.android.mozisdk.mozi;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.BaseService;
import com.alibaba.android.mozisdk.conf.service.ServiceEngineRestrict;
import com.alibaba.android.mozisdk.conf.service.lazy.ServiceLoadRestrict;
import com.alibaba.android.mozisdk.utils.ThreadExecutor;

import java.io.File;

import owt.base.api.IAudioProcessCtl;

import unnamed.DumpAudioService;
import android.annotation.NonNull;

@ServiceLoadRestrict(ServiceLoadRestrict.LoadScope.WHEN_USE)
@ServiceEngineRestrict(ServiceEngineRestrict.Scope.MCS)
public class DumpAudioServiceImpl extends BaseService implements DumpAudioService {

    public static final String TAG = "DumpAudioServiceImpl";
    public IConfSession session;
    public Context context;

    @Override
    public void onCreate(@NonNull Context context, @NonNull IConfSession session) {
        super.context = context;
        super.session = session;
        initContextAndSession(context, session);
    }
    private void initContextAndSession(Context context, @NonNull IConfSession session) {
        this.context = context;
        this.session = session;
    }

    @Override
    public void enableLighting(final boolean enable, final boolean shouldDelete) {
        ThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final IAudioProcessCtl audioProcessCtl = session.getAudioProcessCtl();
                if (audioProcessCtl != null) {
                        // The session's server URL is passed as the path argument, the same string
                        // getDumpDir returns.
                        audioProcessCtl.enableLighting(enable, session.getServerUrl(), false);
                }
                if (shouldDelete) {
                    deleteDumpFiles();
                }
            }
        });
    }

    public final String getDumpDir() {
        return session.getServerUrl();
    }

    public final void deleteDumpFiles() {
        final String dir = getDumpDir();
        if (!TextUtils.isEmpty(dir)) {
            File directory = new File(dir);
            // A missing path, or one that names a plain file, is left alone.
            if (directory.isDirectory()) {
                File[] files = directory.listFiles();
                if (files != null) {
                    for (File file : files) {
                        // Only direct children whose names end in wav or pcm are deleted;
                        // subdirectories are not walked, and the result of delete is ignored.
                        if (file != null && (file.getName().endsWith("wav") || file.getName().endsWith("pcm"))) {
                            file.delete();
                        }
                    }
                }
            }
        }
    }
}
