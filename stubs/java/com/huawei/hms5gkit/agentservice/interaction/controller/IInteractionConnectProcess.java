package com.huawei.hms5gkit.agentservice.interaction.controller;

import com.huawei.hms5gkit.agentservice.interaction.InteractionResponse;

/**
 * Stand-in for the Huawei 5G modem kit (hms5gkit agent service), which no registry serves: the app
 * talks to the phone modem through it to prioritise its media traffic. Receives the result of connecting to the modem service (the kit's method name is a).
 */
public interface IInteractionConnectProcess {
    void a(InteractionResponse response);
}
