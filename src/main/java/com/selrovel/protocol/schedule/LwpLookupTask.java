/*
 * Background task that starts a route lookup over the long connection with the manager's extension
 * and current IP strategy; LookupCallback later reads this task's manager and sync flag.
 */
package com.selrovel.protocol.schedule;

import com.selrovel.protocol.thread.IOExecutor;

public class LwpLookupTask extends IOExecutor.Task2 {

    public final boolean sync;
    public final RouterManager routerManager;

    public LwpLookupTask(RouterManager routerManager, String taskName, boolean sync) {
        super(taskName);
        this.routerManager = routerManager;
        this.sync = sync;
    }

    @Override
    public void run() {
        RouteUtils.lookupAladdinByLwp(routerManager.extension, routerManager.ipStrategy, null,
                new LookupCallback(this));
    }
}
