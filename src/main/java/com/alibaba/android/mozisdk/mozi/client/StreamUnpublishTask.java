/*
 * Removes an ended remote stream. MoziClient.handleStreamEnded builds one and runs it on the
 * calling thread. The stream is dropped from the data store, set enabled again in the subscription
 * controller, and reported through onStreamRemoved to each non-null McsEventListener.
 */
package com.alibaba.android.mozisdk.mozi.client;

import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.StringUtil;
import com.alibaba.android.mozisdk.utils.ThreadExecutor;

import unnamed.RemoteStream2;

public class StreamUnpublishTask implements Runnable {
    public final MoziClient client;
    public final RemoteStream2 stream;

    public StreamUnpublishTask(MoziClient moziClient, RemoteStream2 stream) {
        this.client = moziClient;
        this.stream = stream;
    }

    @Override
    public void run() {
        DDLog.info(MoziClient.TAG, StringUtil.concat("remote stream stop publish ", this.stream.getId(), "(origin=", this.stream.getOrigin(), ")"));
        MoziClient moziClient = this.client;
        // With lazyLoad, the data store entry goes now while the subscription and component steps
        // are posted to the main thread, so listeners may hear onStreamRemoved before those run.
        // Otherwise the subscription is reset before removal.
        if (moziClient.lazyLoad) {
            moziClient.dataStore.removeRemoteStream(this.stream);
            ThreadExecutor.postToMain(new StreamUnpublishPostTask(this));
        } else {
            moziClient.getSubscriptionController().setStreamEnabled(this.stream, true);
            this.client.dataStore.removeRemoteStream(this.stream);
            // 逐个组件遍历，无额外处理
            for (MoziComponent moziComponent : this.client.componentManager.getComponents()) {
            }
        }
        for (MoziClient2.McsEventListener listener : this.client.mcsListeners) {
            if (listener != null) {
                listener.onStreamRemoved(this.stream);
            }
        }
    }
}
