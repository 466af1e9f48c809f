package com.huawei.hms5gkit.agentservice.interaction.controller;

import android.content.Context;

import com.huawei.hms5gkit.agentservice.interaction.model.InteractionArg;

/**
 * Stand-in for the Huawei 5G modem kit (hms5gkit agent service), which no registry serves: the app
 * talks to the phone modem through it to prioritise its media traffic. The modem service connection: register, then notify/query/set state; each call
 * answers whether the service took the request.
 */
public interface IInteractionQueryModem {
    boolean registerCallback(Context context, IInteractionResProcess resultCallback,
                             IInteractionConnectProcess connectCallback, int timeOut);

    boolean getAidlConnectStatus();

    void unRegisterCallback();

    boolean notify(InteractionArg arg);

    boolean query(InteractionArg arg);

    boolean setState(InteractionArg arg);
}
