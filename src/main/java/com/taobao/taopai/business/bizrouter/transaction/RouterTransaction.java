/*
 * Base for router steps defined by business modules: subclasses handle results in onResult and set
 * the public done flag, which isDone reports.
 */
package com.taobao.taopai.business.bizrouter.transaction;

import android.app.Activity;
import android.content.Intent;

/**
 * 各个业务模块自行定义的交互事务
 */
public abstract class RouterTransaction {
    /**
     * 子类实现，处理返回的结果。
     */
    abstract public void onResult(int resultCode, int state, Intent data, Activity activity);

    /**
     * 事务是否已处理完毕。
     */
    public boolean done = false;

    public boolean isDone() {
        return done;
    }
}
