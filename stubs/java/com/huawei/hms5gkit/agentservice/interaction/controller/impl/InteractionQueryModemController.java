package com.huawei.hms5gkit.agentservice.interaction.controller.impl;

import android.content.Context;

import com.huawei.hms5gkit.agentservice.interaction.controller.IInteractionConnectProcess;
import com.huawei.hms5gkit.agentservice.interaction.controller.IInteractionQueryModem;
import com.huawei.hms5gkit.agentservice.interaction.controller.IInteractionResProcess;
import com.huawei.hms5gkit.agentservice.interaction.model.InteractionArg;

/**
 * Stand-in for the Huawei 5G modem kit (hms5gkit agent service), which no registry serves: the app
 * talks to the phone modem through it to prioritise its media traffic. This build has no modem service to bind to: registering fails, the service is
 * never connected and no request is taken (every call answers false).
 */
public class InteractionQueryModemController implements IInteractionQueryModem {
    private static final InteractionQueryModemController INSTANCE = new InteractionQueryModemController();

    public static IInteractionQueryModem getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean registerCallback(Context context, IInteractionResProcess resultCallback,
                                    IInteractionConnectProcess connectCallback, int timeOut) {
        return false;
    }

    @Override
    public boolean getAidlConnectStatus() {
        return false;
    }

    @Override
    public void unRegisterCallback() {
    }

    @Override
    public boolean notify(InteractionArg arg) {
        return false;
    }

    @Override
    public boolean query(InteractionArg arg) {
        return false;
    }

    @Override
    public boolean setState(InteractionArg arg) {
        return false;
    }
}
