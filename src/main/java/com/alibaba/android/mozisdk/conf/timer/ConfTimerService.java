package com.alibaba.android.mozisdk.conf.timer;

import unnamed.BizService;

/**
 * The conference timer service MoziServiceManager registers behind ENABLE_CONF_TIMER_260508 (nothing looks it up).
 * stand-in: no evidence of the engine's behaviour.
 */
public interface ConfTimerService extends BizService {
}
