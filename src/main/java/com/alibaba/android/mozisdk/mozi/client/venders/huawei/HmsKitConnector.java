/*
 * Wraps the shared modem-query controller as a process-wide singleton. Callers register the two
 * callbacks through registerCallback. When the connect callback reports result code 0, the
 * connector marks itself connected and tells every registered ModemKitListener. Request methods
 * (notify, query, setState) pass their argument straight to the controller and return its boolean,
 * while replies reach resultCallback, which only logs them. startService and setPriorityFilterRule
 * build fixed-code InteractionArg requests on top of notifyInteraction and setInteractionState.
 */
package com.alibaba.android.mozisdk.mozi.client.venders.huawei;

import android.content.Context;
import android.util.Log;

import com.huawei.hms5gkit.agentservice.interaction.InteractionResponse;
import com.huawei.hms5gkit.agentservice.interaction.controller.IInteractionConnectProcess;
import com.huawei.hms5gkit.agentservice.interaction.controller.IInteractionQueryModem;
import com.huawei.hms5gkit.agentservice.interaction.controller.IInteractionResProcess;
import com.huawei.hms5gkit.agentservice.interaction.controller.impl.InteractionQueryModemController;
import com.huawei.hms5gkit.agentservice.interaction.model.InteractionArg;
import com.huawei.hms5gkit.agentservice.interaction.model.domain.SetPriFilterRulesInfo;
import com.huawei.hms5gkit.agentservice.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HmsKitConnector {
    public static final String TAG = "ConnectHmsKitUtils";
    /**
     * Becomes true on the first successful connect callback; nothing in this class sets it back to
     * false.
     */
    public boolean connected;
    /**
     * Volatile so the unlocked first check in getInstance sees a fully built instance published by
     * another thread.
     */
    public static volatile HmsKitConnector instance;
    /**
     * Logs each request reply: result code 0 counts as success, any other code as an error, and a
     * null response gets its own message. Non-null data must be an ArrayList, since it is cast
     * before CommonUtils turns it into text.
     */
    public IInteractionResProcess resultCallback = new IInteractionResProcess() {
        public void a(InteractionResponse response) {
            int sn;
            Object data;
            if (response != null && response.getResultCode() == 0) {
                sn = response.getSn();
                data = response.getData();
                String message = " request success: " + String
                        .format("resultCode =0, sn=%d, dataType=%d, responseType=%d", sn, response.getDataType(),
                                response.getResponseType());
                if (data != null) {
                    message = message + ", request result: \"" + CommonUtils.transByteArrToStr((ArrayList) data) + "\"";
                } else {
                    message = message + "request result is null";
                }

                HmsKitConnector.this.log(message);
            } else if (response != null) {
                sn = response.getSn();
                data = response.getData();
                String message = String.format("error code: %d , sn: %d,dataType=%d, responseType=%d,data: ",
                        response.getResultCode(), sn, response.getDataType(), response.getResponseType());
                if (data != null) {
                    message = message + CommonUtils.transByteArrToStr((ArrayList) data);
                } else {
                    message = message + "null";
                }

                HmsKitConnector.this.log(message);
            } else {
                HmsKitConnector.this.log("response is null");
            }

        }
    };
    /**
     * Only a non-null response with result code 0 marks the connector connected and notifies
     * listeners; a null response or a non-zero code is just logged and leaves connected unchanged.
     */
    public IInteractionConnectProcess connectCallback = new IInteractionConnectProcess() {
        public void a(InteractionResponse response) {
            if (response == null) {
                HmsKitConnector.this.log("ConnectProcess callback response data is null");
            } else if (response.getResultCode() != 0) {
                String errorMessage = " connect error code: " + response.getResultCode();
                HmsKitConnector.this.log(errorMessage);
            } else {
                String message = " connect code: " + response.getResultCode();
                HmsKitConnector.this.log(message);
                // Set before the listeners run, so a listener that reads connected already sees
                // true.
                HmsKitConnector.this.connected = true;
                for (HmsKitConnector.ModemKitListener listener : HmsKitConnector.this.listeners) {
                    listener.onModemKitConnected();
                }
            }

        }
    };
    /**
     * Obtained once from the controller's own singleton; every request method below delegates to
     * it.
     */
    public IInteractionQueryModem queryModem = InteractionQueryModemController.getInstance();
    /**
     * Copy-on-write, so the for-each in connectCallback walks a snapshot and does not fail if a
     * listener is added or removed during notification.
     */
    public List<ModemKitListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from creating two instances.
     */
    public static HmsKitConnector getInstance() {
        if (instance == null) {
            synchronized (HmsKitConnector.class) {
                if (instance == null) {
                    instance = new HmsKitConnector();
                }
            }
        }

        return instance;
    }

    public void addListener(ModemKitListener listener) {
        // Ignores null and duplicates, so a listener added twice is still called only once per
        // connect.
        if (listener != null && !this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }

    }

    public void removeListener(ModemKitListener listener) {
        if (listener != null) {
            this.listeners.remove(listener);
        }

    }

    /**
     * Returns the controller's result unchanged. A listener added after the connect callback has
     * already fired is not notified of that earlier connection.
     */
    public boolean registerCallback(Context context, int timeOut) {
        return this.queryModem.registerCallback(context, this.resultCallback, this.connectCallback, timeOut);
    }

    public boolean isAidlConnected() {
        return this.queryModem.getAidlConnectStatus();
    }

    public void unregisterCallback() {
        this.queryModem.unRegisterCallback();
    }

    public boolean notifyInteraction(InteractionArg arg) {
        return this.queryModem.notify(arg);
    }

    public boolean queryInteraction(InteractionArg arg) {
        return this.queryModem.query(arg);
    }

    public boolean setInteractionState(InteractionArg arg) {
        return this.queryModem.setState(arg);
    }

    /**
     * Wraps the rule set in an InteractionArg built with 0 and 103 and sends it as a state change;
     * returns whether the controller accepted the call.
     */
    public boolean setPriorityFilterRule(SetPriFilterRulesInfo info) {
        this.log("setPriorityFilterRule");
        InteractionArg arg = new InteractionArg(0, 103);
        arg.setArgs(info);
        return this.setInteractionState(arg);
    }

    /**
     * Sends a notify built with 0 and 100; HuaweiModemKitComponent calls this from its connect
     * listener once the kit has connected.
     */
    public boolean startService() {
        this.log("startService");
        InteractionArg arg = new InteractionArg(0, 100);
        return this.notifyInteraction(arg);
    }

    /**
     * Logs at info level under the same string as TAG.
     */
    public final void log(String str) {
        Log.i("ConnectHmsKitUtils", str);
    }

    public interface ModemKitListener {
        void onModemKitConnected();
    }
}
