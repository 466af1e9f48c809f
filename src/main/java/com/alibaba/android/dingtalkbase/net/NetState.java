package com.alibaba.android.dingtalkbase.net;

/**
 * Network quality states.
 */
public enum NetState {
    NORMAL, WEAK_NET, NO_NET
}
