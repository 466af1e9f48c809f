package com.alibaba.android.mozisdk.conf;

/**
 * How a member's audio reaches the conference: through the app, by phone (PSTN), or while a phone
 * call-in is being invited.
 */
public enum AudioInputState {
    App,
    Pstn,
    PstnInviting
}
