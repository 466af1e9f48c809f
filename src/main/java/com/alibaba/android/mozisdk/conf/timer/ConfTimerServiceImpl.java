package com.alibaba.android.mozisdk.conf.timer;

/**
 * stand-in: no evidence of the engine's behaviour: the registered conference timer service does nothing.
 */
public class ConfTimerServiceImpl implements ConfTimerService {
}
