/*
 * Holds whether a microphone is open, open by default, and its state cause.
 */
package com.alibaba.android.mozisdk.conf;

public class MicStatus {
    public boolean open = true;
    public ConfMember.StateCause cause;
}
